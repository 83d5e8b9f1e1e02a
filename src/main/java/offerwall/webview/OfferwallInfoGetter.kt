/*
 * Returns one string from the fragment's current OfferwallState when invoked: index 0 gives the
 * offerwall provider, and any other index gives the offerwall URL.
 */
package offerwall.webview

import com.garvatec.uk.offerwall.ui.OfferwallWebViewFragment
import kotlin.jvm.functions.Function0

class OfferwallInfoGetter(val fragment: OfferwallWebViewFragment, val index: Int) :
    Function0<String?> {
    override fun invoke(): String? {
        val fragment = this.fragment
        return when (index) {
            0 -> (fragment.viewModel.value as OfferwallState).offerwall.provider
            else -> (fragment.viewModel.value as OfferwallState).offerwall.url
        }
    }
}
