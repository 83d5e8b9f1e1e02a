package com.garvatec.uk.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics.trackStepWithTitle
import com.garvatec.uk.R
import com.garvatec.uk.databinding.GetStartedBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.onboarding2.GetStartedHiltFragment
import app.repository.RemoteConfigKey
import util.SpannableUtils

open class GetStartedFragment : GetStartedHiltFragment(R.layout.get_started) {
    private var binding: GetStartedBinding? = null
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept across view recreation, so inflation, listeners and the animation
        // run only on the first call; later calls return the same root view.
        if (binding == null) {
            binding = GetStartedBinding.inflate(inflater, container, false)
            val titleText =
                remoteConfigRepository.getString(RemoteConfigKey.GET_STARTED_TITLE, defaultValue = getString(R.string.get_started_title))
            val boldPart =
                remoteConfigRepository.getString(
                    key = RemoteConfigKey.GET_STARTED_TITLE_BOLD_PART,
                    defaultValue = getString(R.string.get_started_title_bold_part)
                )
            val spannedTitle = SpannableUtils.createSpannedLabel(titleText, boldPart)
            binding!!.titleText.text = spannedTitle
            // Tracks the rendered title text, so the remote override, not the resource string, is
            // what gets logged.
            analytics.trackStepWithTitle("Get Started", spannedTitle.toString())

            binding!!.secondaryButton.setOnClickListener {
                // Launched in appScope rather than lifecycleScope so marking onboarding completed
                // is not cancelled if the view goes away mid-write.
                appScope.launch {
                    // The completion write runs off the main thread; both outcomes then leave the
                    // fragment the same way.
                    val shouldFinish = withContext(dispatchers.default) { markOnboardingAsCompleted() }
                    if (shouldFinish) {
                        leaveFragment()
                    } else {
                        leaveFragment()
                    }
                }
            }

            binding!!.primaryButton.setOnClickListener {
                appScope.launch {
                    val shouldFinish = withContext(dispatchers.default) { markOnboardingAsCompleted() }
                    if (shouldFinish) {
                        leaveFragment()
                    } else {
                        leaveFragment()
                    }
                }
            }

            // Tied to the view lifecycle, so the animation job is cancelled when the view is
            // destroyed.
            lifecycleScope.launch {
                getStartedAnimationJob()
            }
        }

        return binding!!.root
    }
}
