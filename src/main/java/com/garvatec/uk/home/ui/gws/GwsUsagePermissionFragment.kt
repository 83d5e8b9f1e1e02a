/*
 * Provides the usage-access permission screen of the GWS flow. The view is built from
 * ScrollButtonsBinding with a title from remote config. The settings and skip buttons each get a
 * UsagePermissionClickListener, indexed 0 and 1. When the base class calls leaveFragment, the user
 * goes to the usage permission result screen.
 */
package com.garvatec.uk.home.ui.gws

import E4.InjectedUsagePermissionFragment
import E4.UsagePermissionClickListener
import Z1.MenuOptions
import app.repository.RemoteConfigKey
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvatec.uk.R
import app.base.hideSupportActionBar
import app.base.navigateToWithOptions
import analytics.trackStepSkipped
import app.ui.binding.ScrollButtonsBinding

class GwsUsagePermissionFragment : InjectedUsagePermissionFragment() {

    /**
     * This takes no outcome, so every exit leads to the same result screen.
     */
    override fun leaveFragment() {
        val menuOptions = MenuOptions(false, false, R.id.onBoardingFragment, false, false, -1, -1, -1, -1)
        navigateToWithOptions(R.id.usagePermissionResultFragment, menuOptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        analytics.trackStepSkipped("Usage")
        _binding = ScrollButtonsBinding.inflate(inflater, container)

        // The local data_access string is passed as the default for the remote title.
        binding.titleText.text = remoteConfigRepository.getText(RemoteConfigKey.USAGE_TITLE, getString(R.string.data_access))
        binding.openSettingsButton.setOnClickListener(UsagePermissionClickListener(this, 0))
        hideSupportActionBar()

        registerPermissionRequestResponse()

        binding.skipButton.setOnClickListener(UsagePermissionClickListener(this, 1))

        return binding.root
    }
}
