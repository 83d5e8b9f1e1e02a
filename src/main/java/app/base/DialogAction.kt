/*
 * Turns an integer index into one no-argument dialog callback for the home header fragment. The
 * callback either reruns the dialog sequence, navigates, stores a dismissal in shared preferences,
 * or requests the audio-recording permission. Indices outside 0 to 17 fall back to rerunning the
 * dialog sequence.
 */
package app.base

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.home.HomeToLoginArgs
import app.onboarding.EnhanceExperienceFragmentArgs
import app.session.core.Logger2
import base.navigateToDestination
import com.garvatec.uk.R
import kotlinx.coroutines.launch

/**
 * Implementing () -> Unit lets an instance be passed straight in as a callback, as
 * IntroDialogCoroutine does with index 13 for onCancelAction.
 */
internal class DialogAction(
    private val fragment: BaseHomeHeaderFragment,
    private val index: Int
) : () -> Unit {
    override fun invoke() = perform()

    private fun perform() {
        // Several indices share an action: 1, 15 and else all call showAppDialogsIfNeeded, and 4
        // and 6 both request RECORD_AUDIO.
        when (index) {
            0  -> fragment.launchHeaderCoroutine()
            1  -> fragment.showAppDialogsIfNeeded()
            2  -> {
                Logger2.e("Audio Recording: Opening app settings", "BaseHomeHeaderFragment")
                openAppSettings(fragment)
            }
            3  -> {
                Logger2.e("Audio Recording: User declined to open settings", "BaseHomeHeaderFragment")
                // Cases 3, 5 and 7 each store the decline first, then launch a delayed
                // digital-assistant check in the view lifecycle scope, which is cancelled if the
                // view is destroyed before the 300 ms delay ends.
                fragment.prefs.markAudioRecordingDeclined()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DigitalAssistantDelayAlt(fragment).run()
                }
            }
            4  -> {
                Logger2.e("Audio Recording: User clicked 'Try again'", "BaseHomeHeaderFragment")
                fragment.audioRecordingPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            5  -> {
                Logger2.e("Audio Recording: User declined after explanation", "BaseHomeHeaderFragment")
                fragment.prefs.markAudioRecordingDeclined()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DigitalAssistantDelayRetry(fragment).run()
                }
            }
            6  -> {
                Logger2.e("Audio Recording: Requesting permission", "BaseHomeHeaderFragment")
                fragment.audioRecordingPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            7  -> {
                Logger2.e("Audio Recording: User clicked 'Not now'", "BaseHomeHeaderFragment")
                fragment.prefs.markAudioRecordingDeclined()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DigitalAssistantDelayRecheck(fragment).run()
                }
            }
            8  -> fragment.findNavController().navigate(HomeToLoginArgs())
            9  -> {
                // apply updates the in-memory preferences at once, so the rerun of
                // showAppDialogsIfNeeded on the next line already sees the flag.
                fragment.prefs.sharedPreferences.edit().putBoolean("userDismissedCreateAccountDialogKey", true).apply()
                fragment.showAppDialogsIfNeeded()
            }
            10 -> fragment.showCreateAccountDialog()
            11 -> fragment.dismissDialog()
            12 -> {
                // The map holds only duringOnboarding = false, so the containsKey check always
                // passes and the Bundle gets that one boolean.
                val safeArgs: EnhanceExperienceFragmentArgs =
                    EnhanceExperienceFragmentArgs(hashMapOf<String, Any>("duringOnboarding" to false))
                val resolvedArgumentsBundle = Bundle()
                if (safeArgs.arguments.containsKey("duringOnboarding")) {
                    val duringOnboarding: Boolean = safeArgs.arguments["duringOnboarding"] as Boolean
                    resolvedArgumentsBundle.putBoolean("duringOnboarding", duringOnboarding)
                }
                fragment.navigateToDestination(
                    R.id.enhance_experience_fragment,
                    resolvedArgumentsBundle,
                    NavOptions.Builder()
                        .setEnterAnim(2130772026)
                        .setExitAnim(2130772023)
                        .setPopEnterAnim(2130772023)
                        .setPopExitAnim(2130772028)
                        .build()
                )
            }
            13 -> fragment.onGwsDialogDismissed()
            14 -> {
                val userGraph = fragment.userGraph
                // The survey timeout wait runs in the user graph's app scope, not the view
                // lifecycle scope, so it outlives the view.
                userGraph.appScope.launch { userGraph.awaitSurveyTimeout() }
            }
            15 -> fragment.showAppDialogsIfNeeded()
            16 -> {
                fragment.prefs.sharedPreferences.edit().putBoolean("userDismissedShoppingDialogKey", true).apply()
                fragment.showAppDialogsIfNeeded()
            }
            17 -> fragment.showShoppingDialog()
            else -> fragment.showAppDialogsIfNeeded()
        }
    }
}
