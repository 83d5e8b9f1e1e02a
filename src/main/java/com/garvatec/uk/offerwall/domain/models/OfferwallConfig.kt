/*
 * Chooses how an offerwall is shown and which ad provider backs it, and it can be passed through a
 * Parcel. The web variant carries a URL and writes its parcel by hand. The SDK variant is a single
 * parcelized object with a fixed provider.
 */
package com.garvatec.uk.offerwall.domain.models

import kotlinx.parcelize.Parcelize
import offerwall.AdProvider
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

sealed class OfferwallConfig(open val provider: AdProvider) : Parcelable {

    @Keep
    open class WebViewOfferwallConfig(
        override val provider: AdProvider,
        open val url: String
    ) : OfferwallConfig(provider) {
        /**
         * Returns 0 because the parcel holds only strings, with no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * Writes the provider enum's name and then the URL; createFromParcel must read them in
         * this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(provider.name)
            out.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebViewOfferwallConfig> =
                object : Parcelable.Creator<WebViewOfferwallConfig> {
                    override fun createFromParcel(input: Parcel): WebViewOfferwallConfig {
                        // valueOf throws IllegalArgumentException for a name that is not in
                        // AdProvider, and !! throws if a null string was read.
                        val provider = AdProvider.valueOf(input.readString()!!)
                        val url = input.readString()!!
                        return WebViewOfferwallConfig(provider, url)
                    }

                    override fun newArray(size: Int): Array<WebViewOfferwallConfig?> =
                        arrayOfNulls(size)
                }
        }
    }

    /** The offerwall SDK's own screen (PrivoNor); it has no URL. */
    @Keep
    @Parcelize
    object AdJoeOfferwallConfig : OfferwallConfig(AdProvider.PrivoNor)
}
