/*
 * Routes a click by action code: 0 skips favourite-shop customisation, 1 navigates back, and any
 * other value saves the setup. Both view-model calls run in the view lifecycle scope.
 */
package app.tordevik

import android.view.View
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment
import app.base.navigateBack
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class TordeVikClickListener(
    private val fragment: EditFavoriteShopsFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The Boolean results of both suspend calls are discarded here.
        when (action) {
            0 -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.shopsViewModel.skipFavoriteShopsCustomization()
                }
            }

            1 -> {
                fragment.navigateBack()
            }

            else -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.shopsViewModel.setupFavoriteShops()
                }
            }
        }
    }
}
