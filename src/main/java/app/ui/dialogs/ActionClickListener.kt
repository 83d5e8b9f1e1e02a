/*
 * Reacts to clicks in several dialogs and screens through one listener. Its integer kind picks the
 * behaviour in onClick, and its three untyped captures are cast to whatever that branch needs.
 * Kind 0 tracks a missing-deals click, runs a callback and dismisses the dialog. Kind 1 opens
 * notification settings, kind 2 checks a star rating and either calls showWideDialog or sends the
 * user to the store listing, and kind 3 hands a reward product and a string to a callback. Any
 * other kind records a demographics survey answer. The captures are fixed at construction, so a
 * listener only works if the caller packs them in the order its kind expects.
 */
package app.ui.dialogs

import debug.DebugInfo
import analytics.AnalyticsEvents
import analytics.trackReferralScreenEvent
import app.base.BaseFragment
import app.base.isNightMode
import app.base.openNotificationSettings
import app.session.core.Logger2
import androidx.core.content.ContextCompat
import androidx.core.view.children
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.garvatec.uk.R
import com.garvatec.uk.rewards.models.RewardProduct
import com.garvatec.uk.surveys.models.DemographicAnswerResponse
import com.garvatec.uk.surveys.ui.DemographicsSurveyFragment
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

class ActionClickListener : View.OnClickListener {

    /**
     * Branch selector for onClick: 0 to 3 each have their own branch, and every other value falls
     * to the survey-answer branch.
     */
    val kind: Int
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?

    constructor(
        onPositiveButtonAction: () -> Unit,
        fragment: BaseFragment,
        context: Context
    ) {
        // Always kind 1, and the arguments are stored as context, callback, fragment so that
        // branch 1's casts line up with them.
        this.kind = 1
        this.firstCapture = context
        this.secondCapture = onPositiveButtonAction
        this.thirdCapture = fragment
    }

    /**
     * Nothing here checks the captures against kind, so a mismatch only shows up on click, as a
     * ClassCastException from that branch's casts.
     */
    constructor(
        firstCapture: Any?,
        secondCapture: Any?,
        thirdCapture: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * The warning comes from casting captures to function types, whose parameter types cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        val dialogLauncher = this.firstCapture
        val onPositiveButtonClick = this.secondCapture
        val fragment = this.thirdCapture
        when (kind) {
            // Tracks the click through the launcher's analytics before running the callback, and
            // dismisses the fragment's dialog last.
            0 -> {
                (dialogLauncher as DialogLauncher).analytics.trackEvent(
                    AnalyticsEvents.MISSING_DEALS_CLICK
                )
                (onPositiveButtonClick as () -> Unit)()
                (fragment as BaseFragment).dismissDialog()
            }
            // The caller's callback runs before the event is tracked and before the settings
            // screen opens. Both the event and the settings call carry the fragment's last started
            // screen id.
            1 -> {
                (onPositiveButtonClick as () -> Unit)()
                val context = dialogLauncher as Context
                fragment as BaseFragment
                fragment.analytics.trackReferralScreenEvent(
                    AnalyticsEvents.PUSH_NOTIFICATION_PERMISSION_DIALOG_CLICK,
                    fragment.lastStartedScreenId
                )
                fragment.openNotificationSettings(
                    context,
                    fragment.analytics,
                    fragment.lastStartedScreenId
                )
            }
            2 -> {
                val ratingBar = dialogLauncher as RatingBar
                val dialogView = onPositiveButtonClick as View
                val dialogFragment = fragment as BaseFragment
                // There are three outcomes. Below 1 shows the error and does nothing else; 1 to 3
                // inclusive hides it, calls showWideDialog and tracks the rounded rating; above 3
                // goes to the store. A rating of 3.5 takes the store path and is tracked as 4,
                // since roundToInt rounds the half up. A rating of 2.5 stays on the middle path
                // and is tracked as 3.
                if (ratingBar.getRating() < 1.0f) {
                    dialogView.findViewById<TextView>(R.id.rating_error)
                        .setVisibility(View.VISIBLE)
                } else if (ratingBar.getRating() <= 3.0f) {
                    dialogView.findViewById<TextView>(R.id.rating_error)
                        .setVisibility(View.INVISIBLE)
                    dialogFragment.showWideDialog()
                    dialogFragment.analytics.trackEvent(
                        AnalyticsEvents.RATE_APP_POP_UP_SUBMIT,
                        mapOf("Rating" to ratingBar.getRating().roundToInt())
                    )
                } else {
                    dialogView.findViewById<TextView>(R.id.rating_error)
                        .setVisibility(View.INVISIBLE)
                    // The flag is set before the dialog is dismissed and before the store is
                    // opened.
                    dialogFragment.mainActivityViewModel.rateAppSubmitted = true
                    dialogFragment.dismissDialog()
                    // Open the store listing, falling back to the web page when no store app is installed
                    val context = dialogFragment.context
                    if (context != null) {
                        val packageName = context.packageName
                        val uri = Uri.parse("market://details?id=$packageName")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // These flags keep the store screen out of the activity history and open
                        // it as a separate document task, rather than on top of this app's stack.
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        )
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Reached only when no app handles the market scheme; the web page
                            // intent carries none of the flags above.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                                )
                            )
                        }
                    } else {
                        // Without a context nothing opens, but the submit event below is still
                        // tracked.
                        Logger2.log("Can't open play store listing: " + DebugInfo(), "FragmentExt")
                    }
                    dialogFragment.analytics.trackEvent(
                        AnalyticsEvents.RATE_APP_POP_UP_SUBMIT,
                        mapOf("Rating" to ratingBar.getRating().roundToInt())
                    )
                }
            }
            // Here the first capture is the callback and the second a RewardProduct, and the third
            // is read from the field directly.
            3 -> {
                (dialogLauncher as Function2<RewardProduct, String, Unit>).invoke(
                    onPositiveButtonClick as RewardProduct,
                    thirdCapture as String
                )
            }
            else -> {
                // Reached by kind 4 and by any other value outside 0 to 3.
                val surveyFragment = dialogLauncher as DemographicsSurveyFragment
                val answerButton = onPositiveButtonClick as MaterialButton
                val answer = fragment as DemographicAnswerResponse
                // Reset every answer button, then highlight the chosen one
                val b = surveyFragment.binding!!
                // Both answer containers are reset because the chosen button may sit in either
                // one; children that are not MaterialButton are left alone.
                for (next in b.answersContainerMain.children) {
                    val materialButton = next as? MaterialButton
                    if (materialButton != null) {
                        // Which of the two fixed colours is used depends only on isNightMode.
                        materialButton.setBackgroundColor(ContextCompat.getColor(
                            surveyFragment.requireContext(),
                            if (surveyFragment.isNightMode) 2131099744 else 2131099743
                        ))
                    }
                }
                val binding = surveyFragment.binding!!
                for (next2 in binding.answersContainerSecondary.children) {
                    val materialButton2 = next2 as? MaterialButton
                    if (materialButton2 != null) {
                        materialButton2.setBackgroundColor(
                            ContextCompat.getColor(
                                surveyFragment.requireContext(),
                                (if (surveyFragment.isNightMode) 2131099744 else 2131099743)
                            )
                        )
                    }
                }
                // The chosen button is coloured only after both reset loops, so they cannot
                // overwrite it.
                answerButton.setBackgroundColor(
                    ContextCompat.getColor(surveyFragment.requireContext(), 2131099745)
                )
                // The answer is stored against the fragment's current question, using the
                // response's text and aid.
                surveyFragment.saveAnswer(
                    surveyFragment.currentQuestion,
                    answer.text,
                    answer.aid
                )
            }
        }
    }
}
