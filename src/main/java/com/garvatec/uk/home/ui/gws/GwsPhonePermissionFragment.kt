/*
 * Shows a phone permission screen for READ_PHONE_STATE using a generated ItemButtonsBinding, and
 * overrides the base fragment's permission flow. registerPermissionRequestResponse registers a
 * launcher for multiple permissions, and launchPermissionRequest asks only for permissions not yet
 * granted. checkPermission returns whether the phone permission is held; if it is not, it passes
 * the pending name and the rationale flag to handlePermissionResult. The launcher is set in
 * onCreateView, and a launch made before that does nothing because the launcher is still null.
 */
package com.garvatec.uk.home.ui.gws

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import base.hideSupportActionBar
import app.ui.binding.ItemButtonsBinding
import ui.compose.hosting.ActivityResultHandler
import app.core.LogTags
import app.permissions.ui.InjectedPhonePermissionFragment
import app.permissions.ui.PhonePermissionClickListener
import app.session.core.Logger2
import app.permissions.PermissionChecker
import app.repository.RemoteConfigKey
import utils.ArrayHelper
import utils.ListHelper

class GwsPhonePermissionFragment : InjectedPhonePermissionFragment(
    2131558513,
    2132017843,
    2132017841,
    "android.permission.READ_PHONE_STATE",
    "Phone"
) {

    private var binding: ItemButtonsBinding? = null
    /**
     * Null until registerPermissionRequestResponse runs; the ?. call in launchPermissionRequest
     * skips the launch while it is null.
     */
    private var permissionLauncher2: ActivityResultLauncher<Array<String>>? = null

    init {
        this.injected = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        this.binding = ItemButtonsBinding.inflate(inflater, container)
        // The title comes from remote config, with a local string used when no value is present.
        binding!!.titleText.text = remoteConfigRepository.getString(
            RemoteConfigKey.PHONE_TITLE,
            getString(2132017852)
        )
        binding!!.secondaryButton.setOnClickListener(
            PhonePermissionClickListener(
                this,
                0
            )
        )
        binding!!.primaryButton.setOnClickListener(
            PhonePermissionClickListener(
                this,
                1
            )
        )
        // registerForActivityResult must be called before the fragment is started, and
        // onCreateView runs before that point.
        this.registerPermissionRequestResponse()
        this.hideSupportActionBar()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun registerPermissionRequestResponse() {
        // The contract returns a map from permission name to granted flag, which is passed to
        // ActivityResultHandler.
        this.permissionLauncher2 = registerForActivityResult<Array<String>, Map<String, Boolean>>(
            ActivityResultContracts.RequestMultiplePermissions(), ActivityResultHandler(
                this,
                9
            )
        )
    }

    override fun launchPermissionRequest() {
        // Only ungranted permissions are collected. If permissionName is already granted, the
        // array is empty.
        val permissions = mutableListOf<String>()
        if (!(this.permissionChecker as PermissionChecker).hasPermission(this.permissionName)) {
            permissions.add(this.permissionName)
        }
        val permissionsArray = permissions.toTypedArray()
        LogTags.level
        Logger2.e(
            "Request missing phone permissions: " + ArrayHelper.format(permissionsArray),
            "GwsPhonePermissionFragment"
        )
        // If the launcher was never registered, nothing is launched and only the log line above
        // remains.
        this.permissionLauncher2?.launch(permissionsArray)
    }

    /**
     * Returns true only when READ_PHONE_STATE is already held. Otherwise it reports the pending
     * permission to handlePermissionResult and returns false.
     */
    override fun checkPermission(permissionName: String, triggeredByCallback: Boolean): Boolean {
        val result: Boolean
        val permissions = mutableListOf<String>()
        if (!(this.permissionChecker as PermissionChecker).hasPermission("android.permission.READ_PHONE_STATE")) {
            if (!(this.permissionChecker as PermissionChecker).hasPermission(this.permissionName)) {
                permissions.add(this.permissionName)
            }
            // Prefer the first still-missing permission over the one passed in
            val permissionPending = ListHelper.getOrNull(0, permissions) ?: permissionName
            // Android returns true here only after the user has denied the permission once without
            // choosing not to be asked again.
            val shouldShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(permissionPending)
            LogTags.level
            Logger2.e(
                "permissionName= " + permissionPending + " not granted, " +
                        "shouldShowRationale=" + shouldShowRequestPermissionRationale + ", " +
                        "triggeredByCallback=" + triggeredByCallback,
                "GwsPhonePermissionFragment"
            )
            // Called only on the not-granted branch, with the trigger flag, the rationale flag and
            // the chosen pending name, in that order.
            this.handlePermissionResult(
                triggeredByCallback,
                shouldShowRequestPermissionRationale,
                permissionPending
            )
            result = false
        } else {
            LogTags.level
            Logger2.e("All phone permissions granted", "GwsPhonePermissionFragment")
            result = true
        }
        return result
    }
}
