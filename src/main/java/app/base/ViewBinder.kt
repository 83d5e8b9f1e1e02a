/*
 * Acts as a one-argument callback for the home header fragment, with its behaviour chosen by an
 * integer index. Indices 0 to 3 treat the argument as a dialog's inflated view and attach click
 * listeners. Index 1 also loads a tutorial GIF and tracks a view event, and index 2 hides the rows
 * for permissions already held. Any other index treats the argument as an OfferwallConfig, then
 * tracks its provider and opens it.
 */
package app.base

import analytics.AnalyticsEvents
import analytics.trackEvent
import analytics.trackOfferwallProviderClicked
import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.garvatec.uk.R
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

internal class ViewBinder(
    private val fragment: BaseHomeHeaderFragment,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (index) {
            // The argument type must match the index; a mismatch makes these casts throw
            // ClassCastException.
            0, 1, 2, 3 -> bindViews(arg as View)
            else -> {
                // Offerwall item clicked
                val offerwallConfig = arg as OfferwallConfig
                fragment.analytics.trackOfferwallProviderClicked(offerwallConfig.provider)
                fragment.openOfferwall(offerwallConfig)
            }
        }
    }

    /**
     * bindViews is reached only for 0 to 3, so its else branch handles only index 3.
     */
    private fun bindViews(view: View) = when (index) {
        0 -> view.findViewById<Button>(R.id.btnOpenSettings)
            .setOnClickListener(DialogClickListener(fragment, 3))
        1 -> {
            val illustration = view.findViewById<ImageView>(R.id.iv_illustration)
            val gifView      = view.findViewById<ImageView>(R.id.gifView)
            // Glide.with(fragment) ties the asset GIF load to the fragment's lifecycle.
            Glide.with(fragment).asGif().load("file:///android_asset/digital_assistant_tutorial.gif").into(gifView)
            fragment.analytics.trackEvent(AnalyticsEvents.digitalAssistantDialogView)
            view.findViewById<MaterialButton>(R.id.btnNext)
                .setOnClickListener(DialogClickListener(fragment, 4))
            illustration.setOnClickListener(
                DialogClickListener(fragment, 5)
            )
            view.findViewById<MaterialButton>(R.id.btnNotNow)
                .setOnClickListener(DialogClickListener(fragment, 6))
        }
        2 -> {
            // Each permission already granted hides its row, so only rows for missing permissions
            // stay visible.
            if (fragment.permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                view.findViewById<ViewGroup>(R.id.location_layout).visibility = View.GONE
            }
            if (fragment.permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                view.findViewById<ViewGroup>(R.id.device_layout).visibility = View.GONE
            }
            if (fragment.permissionChecker.hasUsageAccess()) {
                view.findViewById<ViewGroup>(R.id.usage_layout).visibility = View.GONE
            }
            view.findViewById<Button>(2131362540)
                .setOnClickListener(DialogClickListener(fragment, 7))
            view.findViewById<Button>(R.id.btnOpenSettings)
                .setOnClickListener(DialogClickListener(fragment, 8))
        }
        else -> view.findViewById<Button>(R.id.btnOpenSettings)
            .setOnClickListener(DialogClickListener(fragment, 9))
    }
}
