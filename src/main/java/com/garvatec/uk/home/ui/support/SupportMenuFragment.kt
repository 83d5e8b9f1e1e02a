/*
 * Shows the support menu as Compose content, built from SupportMenuContent tied to this fragment
 * with index 1.
 */
package com.garvatec.uk.home.ui.support

import G4.BaseSupportMenuFragment
import supportmenu.SupportMenuContent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.domain.DeleteAccountUseCase

class SupportMenuFragment : BaseSupportMenuFragment() {

    private var menuState: DeleteAccountUseCase? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed rather than the
            // fragment's, so it does not outlive a view dropped to the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SupportMenuContent(this@SupportMenuFragment, 1).Content()
            }
        }
    }
}
