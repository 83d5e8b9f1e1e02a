package app.base

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.garvatec.uk.R
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.garvatec.uk.shopping.models.ShoppingCommon

/** This build is the mobProfit flavour; the brandBee-only features (GWS, header flows) stay off. */
const val isBrandBeeBuild = false

/** Opens the system settings screen of this app. */
fun openAppSettings(fragment: Fragment) {
    fragment.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null)))
}

/** True when the fragment's nav controller is at [id] now. */
fun Fragment.isCurrentDestination(@IdRes id: Int): Boolean =
    NavHostFragment.findNavController(this).currentDestination?.id == id

/** Runs [block] only while the nav controller's current destination is [currentId], so a late callback cannot navigate twice. */
fun navigateSafely(@IdRes currentId: Int, fragment: Fragment, block: () -> Unit) {
    if (fragment.isAdded && fragment.isCurrentDestination(currentId)) {
        block()
    }
}

/** Navigates to the action or destination [actionOrDestId]. */
fun Fragment.navigateTo(@IdRes actionOrDestId: Int, navOptions: NavOptions? = null) {
    NavHostFragment.findNavController(this).navigate(actionOrDestId, null, navOptions)
}

/** Navigates to [destinationId] unless it is already the current destination. */
fun Fragment.safeNavigateTo(@IdRes destinationId: Int, args: Bundle? = null) {
    if (!isCurrentDestination(destinationId)) {
        NavHostFragment.findNavController(this).navigate(destinationId, args)
    }
}

/** Runs [beforeNavigate] (e.g. dismissing a dialog), then follows the action [actionId]. */
fun navigateWithAction(@IdRes actionId: Int, fragment: Fragment, beforeNavigate: () -> Unit = {}) {
    beforeNavigate()
    NavHostFragment.findNavController(fragment).navigate(actionId)
}

/** True while the fragment is shown as one of the bottom-navigation tabs. */
fun Fragment.isHomeTabFragment(): Boolean =
    isAdded && NavigationHelper.isBottomNavDestination(NavHostFragment.findNavController(this).currentDestination?.id)

fun Fragment.hideSupportActionBar() {
    (activity as? AppCompatActivity)?.supportActionBar?.hide()
}

/** Opens the favourite-shops setup; with [onlyShopping] it leads back to shopping when done. */
fun Fragment.openShoppingSetup(onlyShopping: Boolean = false) {
    val args = Bundle().apply { putBoolean("onlyShopping", onlyShopping) }
    safeNavigateTo(R.id.shopping_offers_onboarding_fragment, args)
}

/** Opens a web-view offerwall; [beforeNavigate] runs first (e.g. dismissing a dialog). */
fun Fragment.openWebViewOfferwall(offerwallConfig: OfferwallConfig.WebViewOfferwallConfig, beforeNavigate: () -> Unit = {}) {
    beforeNavigate()
    val args = Bundle().apply { putParcelable("offerwallConfig", offerwallConfig); putSerializable("provider", offerwallConfig.provider) }
    NavHostFragment.findNavController(this).navigate(R.id.offerwallFragment, args)
}

/**
 * Opens a shop: in the app's shopping redirect (which tracks the cash back) when shopping is on
 * for this user, else its link in the browser.
 */
fun Fragment.navigateToShoppingOrBrowser(shoppingCommon: ShoppingCommon) {
    if (this is BaseFragment && featureFlagsUseCase.isShoppingEnabled()) {
        NavigationHelper.navigateToShopping(this, shoppingCommon)
    } else {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(shoppingCommon.url)))
    }
}

/** Navigates to [destinationId] with [options] (animations, pop behaviour). */
fun Fragment.navigateToWithOptions(@IdRes destinationId: Int, options: NavOptions?) {
    NavHostFragment.findNavController(this).navigate(destinationId, null, options)
}

/** Listens on [fragment]'s parent fragment manager for the result [requestKey], while the fragment is alive. */
fun setFragmentResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
    fragment.setFragmentResultListener(requestKey, listener)
}

/** Hands [result] to the listener of [requestKey] on [fragment]'s parent fragment manager. */
fun setFragmentResult(result: Bundle, fragment: Fragment, requestKey: String) {
    fragment.setFragmentResult(requestKey, result)
}

/** Leaves the screen: pops it off the back stack. */
fun Fragment.navigateBack() {
    NavHostFragment.findNavController(this).popBackStack()
}

/** True when the app shows in the night theme. */
fun Fragment.isNightModeEnabled(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** Opens [url] in the device's browser, outside the app. */
fun Fragment.openExternalLink(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Closes the hosting activity. */
fun Fragment.closeActivity() {
    requireActivity().finish()
}

/** Runs [onBack] on the system back press while the fragment's view is alive. */
fun Fragment.addBackPressedCallback(onBack: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBack()
    })
}

/** Opens [url] in the browser. */
fun Fragment.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
