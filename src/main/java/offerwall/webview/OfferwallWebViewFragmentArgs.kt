package offerwall.webview

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import offerwall.AdProvider

/** The web offerwall's arguments, as Safe Args writes them (see openWebViewOfferwall): the offerwall and its provider. */
data class OfferwallWebViewFragmentArgs(val offerwallConfig: OfferwallConfig, val provider: AdProvider) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferwallWebViewFragmentArgs {
            bundle.classLoader = OfferwallWebViewFragmentArgs::class.java.classLoader
            require(bundle.containsKey("offerwallConfig")) { "Required argument \"offerwallConfig\" is missing and does not have an android:defaultValue" }
            val offerwallConfig = bundle.getParcelable<OfferwallConfig>("offerwallConfig")
                ?: throw IllegalArgumentException("Argument \"offerwallConfig\" is marked as non-null but was passed a null value.")
            require(bundle.containsKey("provider")) { "Required argument \"provider\" is missing and does not have an android:defaultValue" }
            val provider = bundle.getSerializable("provider") as AdProvider?
                ?: throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
            return OfferwallWebViewFragmentArgs(offerwallConfig, provider)
        }
    }
}
