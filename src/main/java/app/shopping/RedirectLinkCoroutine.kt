/*
 * Shows a timed progress fill on the redirect screen, then builds an affiliate redirect URL for
 * the current shopping item and opens it. It is a suspend extension, so it must run in a
 * coroutine. Cancelling that coroutine during either delay stops it before anything is logged or
 * opened. After the URL is built, the click is logged to analytics. A feature flag then chooses
 * between the in-app web view and an external browser.
 */
package app.shopping

import analytics.AnalyticsEvents
import analytics.advertiserProperties
import android.os.SystemClock
import app.base.closeActivity
import app.base.navigateSafely
import app.base.openExternalLink
import app.nordevex.FeatureFlag
import com.garvatec.uk.R
import androidx.core.content.edit
import com.garvatec.uk.shopping.models.ShoppingCommonType
import com.garvatec.uk.shopping.ui.ShoppingCommonRedirectFragment
import java.net.URLEncoder
import kotlinx.coroutines.delay
import notifications.RealtimePushSource
import androidx.navigation.fragment.findNavController

suspend fun ShoppingCommonRedirectFragment.redirectLink() {
    // Fill the progress over 1.5 s, then hold for a second before redirecting
    val start = SystemClock.elapsedRealtime()
    // The loop ticks about every 100 ms, so progress reports roughly 0, 100, … 1400 ms. The last
    // tick can land just under 1500, which is why the full value is pushed once more after the
    // loop.
    while (SystemClock.elapsedRealtime() - start < 1500L) {
        updateProgress((SystemClock.elapsedRealtime() - start).toInt())
        delay(100)
    }
    updateProgress(1500)
    delay(1000)

    // URLEncoder uses form encoding, so "/" becomes %2F, "?" becomes %3F and spaces become "+".
    // This lets the item's URL sit safely inside a path segment or a query value below.
    val encodedRedirectUrl = URLEncoder.encode(shoppingCommon.url, Charsets.UTF_8.name())
    val currentUserId = currentUser()?.uid
    // This `when` is used as a value and has no else branch, so every type must have a branch.
    // Advertiser, realtime-notification and product links all use the item id. The second and
    // third also pass the page as siteUrl or productLink. Coupon links put the encoded URL in the
    // path instead of the id.
    val redirectUrl = when (shoppingCommon.type) {
        ShoppingCommonType.ADVERTISER -> {
            "https://affiliate.redirect-service.example/advertiser/getAdvertiserRedirectLink/${shoppingCommon.id}/$currentUserId/$deviceId"
        }
        ShoppingCommonType.REALTIME_NOTIFICATION -> {
            "https://affiliate.redirect-service.example/advertiser/getAdvertiserRedirectLink/${shoppingCommon.id}/$currentUserId/$deviceId?siteUrl=$encodedRedirectUrl"
        }
        ShoppingCommonType.PRODUCT -> {
            "https://affiliate.redirect-service.example/advertiser/getAdvertiserRedirectLink/${shoppingCommon.id}/$currentUserId/$deviceId?productLink=$encodedRedirectUrl"
        }
        ShoppingCommonType.COUPON -> {
            "https://affiliate.redirect-service.example/coupon/getRedirectLink/$encodedRedirectUrl/$currentUserId/$deviceId"
        }
    }
    analytics.logEvent(
        AnalyticsEvents.openShoppingLink,
        advertiserProperties(shoppingCommon.name, redirectUrl).apply {
            // The Source property is added only for items that came from a realtime push; other
            // items are logged without it.
            shoppingCommon.realtimePushSource?.let { realtimePushSource ->
                val source = when (realtimePushSource) {
                    RealtimePushSource.APP -> "App"
                    RealtimePushSource.WEB -> "Web"
                }
                this["Source"] = source
            }
        },
    )

    val flagsUseCase = featureFlagsUseCase
    val openInExternalBrowser = flagsUseCase.enabledFlags.isEnabled(FeatureFlag.OPEN_AFFILIATE_LINKS_IN_EXTERNAL_BROWSER)
    val browserName = if (openInExternalBrowser) "External" else "Internal"
    // The browser choice is recorded as a user property on every redirect, so it reflects the
    // latest flag value.
    flagsUseCase.analytics.setUserProperty("Browser", browserName)
    if (!openInExternalBrowser) {
        // The shop web view opens the redirect link in place of the shop's own url.
        navigateSafely(R.id.mainShoppingCommonFragment, this) {
            // The web view receives a copy of the item whose url is replaced by the redirect URL,
            // so the original item is left unchanged.
            findNavController().navigate(ShoppingCommonRedirectToWebViewArgs(shoppingCommon.copy(url = redirectUrl)))
        }
    } else {
        // Only items without a realtime push source have their id remembered. The edit block from
        // core-ktx applies asynchronously by default.
        if (shoppingCommon.realtimePushSource == null) {
            prefs.appPrefs.edit {
                putInt("advertiserIdOpenedInExternalBrowserKey", shoppingCommon.id)
            }
        }

        openExternalLink(redirectUrl)
        // The activity is closed right after the external link is handed off.
        closeActivity()
    }
}
