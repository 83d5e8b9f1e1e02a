/*
 * Shows the installed-apps disclosure step: the title comes from remote config with a
 * string-resource fallback and is logged to analytics. Both buttons use
 * InstalledAppsDisclosureClickListener with this fragment, told apart only by index 0 or 1. A new
 * binding is inflated on each onCreateView and dropped in onDestroyView.
 */
package com.garvatec.uk.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.trackStepWithTitle
import com.garvatec.uk.R
import com.garvatec.uk.databinding.InstalledAppsDisclosureBinding
import app.onboarding2.InstalledAppsDisclosureClickListener
import app.onboarding2.InstalledAppsDisclosureHiltFragment
import app.repository.RemoteConfigKey

class InstalledAppsDisclosureFragment : InstalledAppsDisclosureHiltFragment(R.layout.installed_apps_disclosure) {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: InstalledAppsDisclosureBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = InstalledAppsDisclosureBinding.inflate(inflater, container, false)

        val title = remoteConfigRepository.getString(RemoteConfigKey.INSTALLED_APPS_TITLE, defaultValue = getString(R.string.installed_apps_title))
        binding!!.titleText.text = title

        analytics.trackStepWithTitle("Installed Apps", title)

        // Each button records the choice (approve / reject the installed apps collection), then
        // leaves the step.
        binding!!.primaryButton.setOnClickListener(InstalledAppsDisclosureClickListener(this, 0))
        // Index 0 is the primary button and 1 the secondary; the listener decides what each means.
        binding!!.secondaryButton.setOnClickListener(InstalledAppsDisclosureClickListener(this, 1))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, so the next onCreateView inflates a fresh binding.
        binding = null
    }
}
