package com.garvatec.uk.shopping.permission

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.base.NavigationHelper
import app.base.setFragmentResult
import app.permission.flow.NotificationsClickListener
import app.permission.flow.grantNotifications
import com.garvatec.uk.R
import kotlinx.coroutines.launch

/** The shop alerts' first step (PermissionRequester): push notifications, allowed or skipped. */
class NotificationsPermissionForShoppingFragment : BaseFragment(R.layout.fragment_notifications_for_shopping) {

    private val notificationsLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewLifecycleOwner.lifecycleScope.launch { grantNotifications(true) } else saveOptInAndNotify(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.allow_button)!!.setOnClickListener(NotificationsClickListener(this, 0))
        view.findViewById<View>(R.id.skip_button)!!.setOnClickListener(NotificationsClickListener(this, 1))
    }

    /** With push on, the opt-in is saved (after a short wait when [shouldWait]); else Android asks the user. */
    fun checkNotificationsPermission(shouldWait: Boolean) {
        if (permissionChecker.isPushEnabled()) {
            viewLifecycleOwner.lifecycleScope.launch { grantNotifications(shouldWait) }
        } else {
            notificationsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /** Stores the shop alerts opt-in, hands the answer to PermissionRequester and leaves. */
    fun saveOptInAndNotify(optIn: Boolean) {
        prefs.appPrefs.edit().putBoolean("realtimeAffiliateNotificationsOptInKey", optIn).apply()
        setFragmentResult(bundleOf("ACCEPTED_AND_GRANTED_BUNDLE_KEY" to optIn), this, "NOTIFICATIONS_REQUEST_KEY")
        NavigationHelper.navigateUp(this)
    }
}
