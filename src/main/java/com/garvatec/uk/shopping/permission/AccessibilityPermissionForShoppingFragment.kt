package com.garvatec.uk.shopping.permission

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.permission.flow.AccessibilityClickListener
import app.permission.flow.grantAccessibility
import com.garvatec.uk.R
import kotlinx.coroutines.launch

/** The shop alerts' second step (PermissionRequester): the accessibility service, turned on in settings or skipped. */
class AccessibilityPermissionForShoppingFragment : BaseFragment(R.layout.fragment_accessibility_for_shopping) {

    private var settingsOpened = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.allow_button)!!.setOnClickListener(AccessibilityClickListener(this, 0))
        view.findViewById<View>(R.id.skip_button)!!.setOnClickListener(AccessibilityClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Back from the accessibility settings: the service is checked again.
        if (settingsOpened) {
            settingsOpened = false
            checkAccessibilityPermission(true)
        }
    }

    /** With the service on, the step is done (after a short wait when [shouldWait]); else the settings open, once a tap. */
    fun checkAccessibilityPermission(shouldWait: Boolean) {
        if (permissionChecker.isAccessibilityEnabled()) {
            viewLifecycleOwner.lifecycleScope.launch { grantAccessibility(shouldWait) }
        } else if (!shouldWait) {
            settingsOpened = true
            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }
    }
}
