/*
 * Builds the onboarding terms screen. The title comes from remote config, falls back to a string
 * resource, and is reported to analytics. Two text views get clickable link spans wired to
 * numbered TermsLinkAction instances, and the accept button runs action 3 through navigateSafely.
 */
package com.garvatec.uk.onboarding.ui

import analytics.trackStepWithTitle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvatec.uk.R
import app.base.navigateSafely
import com.garvatec.uk.databinding.OnboardingTermsBinding
import app.onboarding2.OnboardingTermsHiltFragment
import app.onboarding2.TermsLinkAction
import app.repository.RemoteConfigKey

class OnboardingTermsAndConditionsFragment : OnboardingTermsHiltFragment() {
    private var binding: OnboardingTermsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = OnboardingTermsBinding.inflate(inflater, container, false)
        val view: View? = binding!!.root

        // RemoteConfigKey.TERMS_TITLE wins when set; otherwise R.string.terms_title is used, and
        // the same text goes to the title view and the analytics step.
        val termsTitleString = remoteConfigRepository.getStringValue(RemoteConfigKey.TERMS_TITLE, getString(R.string.terms_title))
        binding!!.titleTv.text = termsTitleString
        analytics.trackStepWithTitle("Onboarding Terms", termsTitleString)

        // Link indices 0 and 1 belong to the privacy sentence, joined by R.string.and; index 2 is
        // the single link in the description.
        createLinkSpan(
            binding!!.dataPrivacyTv, R.string.data_privacy, R.string.terms_title,
            TermsLinkAction(this, 0),
            R.string.and, TermsLinkAction(this, 1)
        )
        createLinkSpan(
            binding!!.description, R.string.description, R.string.terms_title,
            TermsLinkAction(this, 2)
        )

        // The accept action (FragmentClickListener index 7): accept and leave, only while this
        // screen is the current destination.
        binding!!.acceptButton.setOnClickListener {
            navigateSafely(R.id.onboarding_terms_fragment, this, TermsLinkAction(this, 3))
        }
        binding!!.back.visibility = View.VISIBLE
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the released view is not held after onDestroyView.
        binding = null
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
