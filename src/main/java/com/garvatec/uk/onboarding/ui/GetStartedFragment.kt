/*
 * Shows the get-started onboarding screen: it fills the title from remote config with part of it
 * in bold, reports the step to analytics and fades the title in. Both buttons write a completion
 * flag to app preferences on a background dispatcher, then leave through NavigationHelper. The
 * binding is inflated only on the first onCreateView call, so the title, listeners and fade are
 * set up once and later calls return the same root.
 */
package com.garvatec.uk.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.trackStepWithTitle
import app.base.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.databinding.GetStartedBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.onboarding2.GetStartedHiltFragment
import app.repository.RemoteConfigKey
import util.SpannableUtils

open class GetStartedFragment : GetStartedHiltFragment(R.layout.get_started) {
    /**
     * Null until the first onCreateView; it is never reset in this class, so it also acts as the
     * run-once guard for the setup below.
     */
    private var binding: GetStartedBinding? = null
    /**
     * Marked final so subclasses of this open class cannot replace the view setup.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is discarded; only this binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        if (binding == null) {
            binding = GetStartedBinding.inflate(inflater, container, false)
            // Remote config wins, and the string resource is used only when the key yields the
            // default.
            val titleText =
                remoteConfigRepository.getString(RemoteConfigKey.GET_STARTED_TITLE, defaultValue = getString(R.string.get_started_title))
            val boldPart =
                remoteConfigRepository.getString(
                    key = RemoteConfigKey.GET_STARTED_TITLE_BOLD_PART,
                    defaultValue = getString(R.string.get_started_title_bold_part)
                )
            val spannedTitle = SpannableUtils.createSpannedLabel(titleText, boldPart)
            binding!!.titleText.text = spannedTitle
            // toString on the spanned label gives plain text, so analytics gets the title without
            // bold styling.
            analytics.trackStepWithTitle("Get Started", spannedTitle.toString())

            binding!!.secondaryButton.setOnClickListener {
                appScope.launch {
                    // The commit runs on Dispatchers.Default, then execution returns to the
                    // process scope's main dispatcher to navigate.
                    val shouldFinish = withContext(Dispatchers.Default) { markOnboardingAsCompleted() }
                    if (shouldFinish) {
                        leaveFragment()
                    } else {
                        leaveFragment()
                    }
                }
            }

            binding!!.primaryButton.setOnClickListener {
                appScope.launch {
                    val shouldFinish = withContext(Dispatchers.Default) { markOnboardingAsCompleted() }
                    if (shouldFinish) {
                        leaveFragment()
                    } else {
                        leaveFragment()
                    }
                }
            }

            // Fragment.lifecycleScope cancels the fade if the fragment is destroyed during the
            // delay.
            lifecycleScope.launch {
                getStartedAnimationJob()
            }
        }

        return binding!!.root
    }

    /**
     * The app-wide scope: work launched in it outlives this screen.
     */
    private val appScope get() = ProcessLifecycleOwner.get().lifecycleScope

    /**
     * Marks the get-started step as done; runs off the main thread, as commit() writes at once.
     * Returns whether the flag was stored.
     */
    private fun markOnboardingAsCompleted(): Boolean =
        prefs.appPrefs.edit().putBoolean("onboardingGetStartedCompletedKey", true).commit()

    /**
     * Back to the onboarding screen, which opens the next step.
     */
    private fun leaveFragment() = NavigationHelper.leave(this)

    /**
     * Fades the title in once the screen is shown.
     */
    private suspend fun getStartedAnimationJob() {
        // Returns without animating if the binding is gone.
        val title = binding?.titleText ?: return
        // The title is hidden first, stays hidden 300 ms, then reaches full opacity over 600 ms,
        // about 900 ms after the fade starts.
        title.alpha = 0f
        delay(TITLE_FADE_IN_DELAY_MS)
        title.animate().alpha(1f).setDuration(TITLE_FADE_IN_DURATION_MS).start()
    }

    companion object {
        private const val TITLE_FADE_IN_DELAY_MS = 300L
        private const val TITLE_FADE_IN_DURATION_MS = 600L
    }
}
