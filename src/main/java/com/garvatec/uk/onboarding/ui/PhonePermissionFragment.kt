/*
 * Runs the onboarding step that asks for the phone-state permission. onCreateView inflates the
 * button layout and takes the title from remote config, falling back to a string resource. It
 * records the step for analytics, wires the two buttons and registers the multiple-permissions
 * launcher. launchPermissionRequest sends only the permissions still missing through that
 * launcher. checkPermission reports whether phone state is granted; when it is not, it passes the
 * denied permission and its rationale flag to handlePermissionResult. The binding exists only
 * between onCreateView and onDestroyView, and the launcher stays null until
 * registerPermissionRequestResponse has run.
 */
package com.garvatec.uk.onboarding.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import analytics.trackOnboardingPermissionEnabled
import analytics.trackStepWithTitle
import ui.compose.hosting.ActivityResultHandler
import com.garvatec.uk.R
import app.ui.binding.ItemButtonsBinding
import fragments.NavigationHelper
import fragments.hideSupportActionBar
import logging.Logger2
import app.onboarding2.PhonePermissionClickListener
import app.onboarding2.PhonePermissionHiltFragment
import pc.G_2
import pc.u_2
import app.repository.RemoteConfigKey

class PhonePermissionFragment : PhonePermissionHiltFragment(
    R.layout.item_buttons,
    R.string.phone_title,
    R.string.phone_message,
    Manifest.permission.READ_PHONE_STATE
) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Non-null only while the view exists; every binding!! below throws if it is reached after
     * onDestroyView.
     */
    private var binding: ItemButtonsBinding? = null

    init {
        injected = false
    }

    private var permissionLauncher3: ActivityResultLauncher<Array<String>>? = null

    /**
     * Collects only the permission not yet granted, so when it is already held the launcher
     * receives an empty array. If the launcher is still null because
     * registerPermissionRequestResponse has not run, the safe call skips the request without any
     * error.
     */
    override fun launchPermissionRequest() {
        val listToSet: MutableSet<String> = mutableSetOf()
        if (!permissionChecker.hasPermission(permissionName)) {
            listToSet.add(permissionName)
        }
        val permissions: Array<String> = listToSet.toList().toTypedArray()

        Logger2.e(
            "Request missing phone permissions: " + u_2.B(permissions),
            PhonePermissionFragment::class.java.simpleName
        )
        permissionLauncher3?.launch(permissions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ItemButtonsBinding.inflate(inflater, container)

        // The remote config value wins over the bundled phone_permission_title string, which
        // serves only as the default; analytics records whichever title was resolved.
        val title = remoteConfigRepository.getValue(
            firebaseKey = RemoteConfigKey.PHONE_TITLE,
            default = getString(R.string.phone_permission_title)
        )

        binding!!.titleText.text = title

        trackStepWithTitle(analytics, "Phone", title)

        initHeaderUi(binding!!.root, false)

        binding!!.includedBar.root.visibility = View.VISIBLE

        binding!!.secondaryButton.setOnClickListener(
            PhonePermissionClickListener(this, 0)
        )

        binding!!.primaryButton.setOnClickListener(
            PhonePermissionClickListener(this, 1)
        )
        // Registering during view creation sets permissionLauncher3, which launchPermissionRequest
        // needs to be non-null before it can launch anything.
        registerPermissionRequestResponse()
        hideSupportActionBar()

        return binding!!.root
    }

    override fun onPermissionGranted() {
        trackOnboardingPermissionEnabled(analytics, "Phone", prefs)
    }

    /**
     * Returns true only when READ_PHONE_STATE is held. Otherwise it picks the permission to report
     * from the missing set, falling back to the permissionName argument when G_2.A yields null. It
     * reads that permission's rationale flag and hands both, with triggeredByCallback, to
     * handlePermissionResult before returning false.
     */
    override fun checkPermission(
        permissionName: String,
        triggeredByCallback: Boolean
    ): Boolean {
        if (!permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            // check subset of permissions needed
            val notYetGrantedPermission = buildSet {
                if (!permissionChecker.hasPermission(this@PhonePermissionFragment.permissionName)) {
                    add(this@PhonePermissionFragment.permissionName)
                }
            }

            // Now process the list of permissions for which permissions were not yet
            // granted
            val permissionId =
                G_2.A(DEFAULT_INDEX, notYetGrantedPermission) as String?

            val permission = permissionId ?: permissionName
            val shouldShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(permission)

            Logger2.e(
                "permissionName= $permission not granted, shouldShowRationale=$shouldShowRequestPermissionRationale, triggeredByCallback=$triggeredByCallback",
                PhonePermissionFragment::class.java.simpleName
            )
            handlePermissionResult(
                triggeredByCallback,
                shouldShowRequestPermissionRationale,
                permission
            )
            return false
        } else {
            Logger2.e(
                "All phone permissions granted",
                PhonePermissionFragment::class.java.simpleName
            )
            return true
        }
    }

    override fun leaveFragment() {
        NavigationHelper.navigateBack(this)
    }

    override fun registerPermissionRequestResponse() {
        permissionLauncher3 = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ActivityResultHandler(this, 15)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed keeps the fragment from holding on to
        // the old view tree.
        binding = null
    }
}
