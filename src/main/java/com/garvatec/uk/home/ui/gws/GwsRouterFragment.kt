/*
 * Sends the user to the first missing GWS permission screen, checking coarse location, then phone
 * state, then usage access. When all three are granted it reads the reward points from remote
 * config and decides between the info splash and the next step of the flow. It then sets the
 * setup-completed flag in prefs. The binding exists only between onCreateView and onDestroyView,
 * and onStart relies on it being set.
 */
package com.garvatec.uk.home.ui.gws

import E4.InjectedRouterFragment
import L2.OnBoardingFragmentBinding
import L3.Logger
import Z1.MenuOptions
import app.repository.RemoteConfigKey
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvatec.uk.R
import app.base.navigateToWithOptions
import app.handler.navigateFrom

class GwsRouterFragment : InjectedRouterFragment(R.layout.on_boarding_fragment) {

    private var binding: OnBoardingFragmentBinding? = null

    init {
        enabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = OnBoardingFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        Logger.log(message = "Validate GWS permissions", tag = "GwsRouterFragment")
        // The same options are passed to every navigation made from onStart.
        val menuOptions = MenuOptions(false, false, R.id.onBoardingFragment, false, false, 2130771980, -1, -1, -1)
        // The first failing check wins. For example, with location granted but phone state
        // missing, the user goes to the phone screen and usage access is not checked on this
        // start.
        val nextDestinationId = when {
            !permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) -> {
                Logger.log("Location permission missing", "GwsRouterFragment")
                R.id.gwsLocationPermissionFragment
            }
            !permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE) -> {
                Logger.log("Phone permission missing", "GwsRouterFragment")
                R.id.gwsPhonePermissionFragment
            }
            !permissionChecker.hasUsageAccess() -> {
                Logger.log("Usage permission missing", "GwsRouterFragment")
                R.id.gwsUsagePermissionFragment
            }
            else -> {
                Logger.log("All permissions granted.", "GwsRouterFragment")
                binding!!.progressIndicator.visibility = View.VISIBLE
                val rewardPoints = remoteConfigRepository.getLong(RemoteConfigKey.GWS_REWARD_POINTS)
                binding!!.progressIndicator.visibility = View.GONE
                // The splash appears only on a first run that offers points. With rewardPoints 0,
                // or with setup already completed, control goes to navigateNext instead.
                if (!prefs.gwsUiSetupCompletedKey && rewardPoints > 0) {
                    navigateToWithOptions(R.id.gwsInfoSplashFragment, menuOptions)
                } else navigateFrom().navigateNext()
                // This is set after either branch, so later starts that find all permissions
                // granted always take navigateNext.
                prefs.gwsUiSetupCompletedKey = true
                // The return skips the generic navigation below, which only serves the
                // missing-permission cases.
                return
            }
        }
        navigateToWithOptions(nextDestinationId, menuOptions)
    }

    override fun onDestroyView() {
        super.onDestroyView(); binding = null
    }
}
