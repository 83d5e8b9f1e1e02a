/*
 * Rebuilds the legal web view's typed argument from its navigation Bundle; fromBundle throws
 * IllegalArgumentException when legalUrl is absent or holds null, so a bad navigation fails at
 * once.
 */
package com.garvatec.uk.legal

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garvatec.uk.common.ui.fragment.LegalUrl

/** The legal web view's argument, as Safe Args writes it: the page to open (see NavigationHelper.navigateToLegalUrl). */
data class WebViewFragmentArgs(val legalUrl: LegalUrl) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            require(bundle.containsKey("legalUrl")) { "Required argument \"legalUrl\" is missing and does not have an android:defaultValue" }
            // A key that is present but holds null passes the containsKey check, falls to the
            // elvis and throws here.
            val legalUrl = bundle.getSerializable("legalUrl") as LegalUrl?
                ?: throw IllegalArgumentException("Argument \"legalUrl\" is marked as non-null but was passed a null value.")
            return WebViewFragmentArgs(legalUrl)
        }
    }
}
