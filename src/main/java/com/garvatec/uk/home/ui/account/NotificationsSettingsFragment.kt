/*
 * Notification settings screen: the fragment builds its view binding by hand, wires the back
 * button and the opt-in switch, and on each resume sets the deal-alerts item's visibility and the
 * switch's checked state from shared preferences and a permission check. Three flags on the
 * injected permission requester are written to the saved state and read back on recreation, so its
 * progress survives configuration changes. The binding is only filled in by onCreateView, and the
 * later lifecycle methods dereference it with !!.
 */
package com.garvatec.uk.home.ui.account

import accountsettings.InjectedNotificationsSettingsFragment
import accountsettings.NotificationsSettingsBinding
import ui.account.handlers.NotificationSwitchListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.garvatec.uk.common.ui.view.BackButton
import com.google.android.material.materialswitch.MaterialSwitch
import app.core.AppPreferences
import app.tordevik.EditFavoriteShopsViewModel
import app.base.navigateBack
import javax.inject.Inject
import app.permissions.PermissionChecker
import app.permission.flow.PermissionRequester
import analytics.Analytics
import viewutil.ViewLookup

class NotificationsSettingsFragment : InjectedNotificationsSettingsFragment() {

    /**
     * Obtained through activityViewModels, so the instance belongs to the host activity and
     * outlives this fragment.
     */
    val viewModel: EditFavoriteShopsViewModel by activityViewModels()

    /**
     * Null until onCreateView finishes; every later use forces it with !!, so those calls must
     * come after a successful onCreateView.
     */
    var binding: NotificationsSettingsBinding? = null

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var shoppingPermissionRouter: PermissionRequester

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Default for a fresh start; the saved-state branch below replaces it when the fragment is
        // being recreated.
        shoppingPermissionRouter.asked = true
        if (bundle != null) {
            // The saved value is the negation of asked, so negating again restores it: asked false
            // is saved as true and read back as !true, which is false.
            shoppingPermissionRouter.asked = !bundle.getBoolean("ASK_FOR_NOTIFICATIONS", false)
            // A missing key yields false, the same as a flag that was never set.
            shoppingPermissionRouter.fallbackAsked = bundle.getBoolean("NOTIFICATION_ASKED", false)
            shoppingPermissionRouter.retried = bundle.getBoolean("A11Y_ASKED", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view itself.
        val view = inflater.inflate(2131558510, container, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = 2131361989
        val backButton = ViewLookup.findChildViewById(view, 2131361989) as BackButton?
        if (backButton != null) {
            missingId = 2131362055
            val headerText = ViewLookup.findChildViewById(view, 2131362055) as TextView?
            if (headerText != null) {
                missingId = 2131362155
                val dealAlertsItem = ViewLookup.findChildViewById(view, 2131362155) as LinearLayout?
                if (dealAlertsItem != null) {
                    missingId = 2131362156
                    val dealAlertsLabel = ViewLookup.findChildViewById(view, 2131362156) as TextView?
                    if (dealAlertsLabel != null) {
                        missingId = 2131362157
                        val dealAlertsSwitch = ViewLookup.findChildViewById(view, 2131362157) as MaterialSwitch?
                        if (dealAlertsSwitch != null) {
                            missingId = 2131362793
                            val descriptionText = ViewLookup.findChildViewById(view, 2131362793) as TextView?
                            if (descriptionText != null) {
                                // The root is cast to ConstraintLayout, so a layout with any other
                                // root type fails here with a ClassCastException.
                                binding = NotificationsSettingsBinding(
                                    view as ConstraintLayout,
                                    backButton,
                                    headerText,
                                    dealAlertsItem,
                                    dealAlertsLabel,
                                    dealAlertsSwitch,
                                    descriptionText
                                )
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.backButton.setOnClickListener { navigateBack() }
        // Attached before onResume calls setChecked, so that call also triggers this listener
        // whenever it changes the switch's state.
        binding!!.optInSwitch.setOnCheckedChangeListener(NotificationSwitchListener(this, 0))
    }

    override fun onResume() {
        super.onResume()

        // A missing preference counts as false, so the item stays hidden until that flag has been
        // written as true.
        binding!!.dealAlertsItem.setVisibility(
            if (prefs.sharedPreferences.getBoolean("userCustomizedFavoriteShopsOnceKey", false)) View.VISIBLE else View.GONE
        )

        val switch: SwitchCompat = binding!!.optInSwitch
        // Both conditions must hold: with the preference true but push or accessibility disabled,
        // the switch shows unchecked. Because && short-circuits, the permission check is skipped
        // when the preference is false.
        val anySwitchChecked = prefs.sharedPreferences.getBoolean("realtimeAffiliateNotificationsOptInKey", false) &&
            (permissionChecker as PermissionChecker).isPushAndAccessibilityEnabled()

        // Re-evaluated on every resume, so preference or permission changes made while the
        // fragment was paused show up when it returns.
        switch.setChecked(anySwitchChecked)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored inverted, matching the negation applied when onCreate restores it.
        outState.putBoolean("ASK_FOR_NOTIFICATIONS", !shoppingPermissionRouter.asked)
        outState.putBoolean("NOTIFICATION_ASKED", shoppingPermissionRouter.fallbackAsked)
        outState.putBoolean("A11Y_ASKED", shoppingPermissionRouter.retried)
    }
}
