/*
 * Packs a case number and two captured values into one no-argument function object, so a single
 * class can serve as many different callbacks. Calling it runs runAction, which casts first and
 * second to the types the chosen case expects and then calls into a fragment, a listener or a use
 * case. A case number paired with the wrong values is only caught at call time, as a
 * ClassCastException. Cases 0, 3, 4 and 9 share one shape: they report a network failure and pass
 * a retry action built from the same fragment.
 */
package app.permissions.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import ui.compose.hosting.DialogDismissHandler
import categories.CategoryErrorAction
import com.garvatec.uk.common.ui.activity.MainActivity
import com.garvatec.uk.home.ui.gws.GwsCompletionFragment
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import com.garvatec.uk.shopping.ui.ShoppingCommonRedirectFragment
import com.garvatec.uk.shopping.ui.ShoppingFragment
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import com.garvatec.uk.surveys.ui.SurveyResultFragment
import com.garvatec.uk.surveys.ui.SurveysFragment
import kotlinx.coroutines.launch
import app.ads.PrivoNorUseCase
import onboarding.OnboardingResult
import app.shopping.ShoppingCommonRedirectToWebViewArgs
import shopping.ShoppingErrorAction
import app.surveys.rewards.FraudSurveysData
import app.survey2.ScreenState
import surveys.SurveysErrorAction
import surveystate.SurveyState

/**
 * Runs one of several deferred UI actions; [caseIndex] selects the action and
 * [first] / [second] hold the values it captured.
 */
class DeferredFragmentAction(
    private val caseIndex: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {

    /**
     * Lets the object be passed wherever a () -> Unit is expected.
     */
    override fun invoke() = runAction()

    fun runAction() {
        // Negative numbers and any number above 10 fall into the else branch.
        when (caseIndex) {
            0 -> {
                val frag = first as GwsCompletionFragment
                val e = second as Throwable
                frag.onNetworkRequestFailed(e, onRetry = DialogDismissHandler(frag, 26))
            }
            1 -> {
                // The cast is to a nullable type, so a null result passes the cast and goes to
                // handleMissingResult instead of throwing.
                val result = first as OnboardingResult?
                val frag = second as OnBoardingFragment
                if (result != null) {
                    frag.handleResult(result)
                } else {
                    frag.handleMissingResult()
                }
            }
            2 -> {
                val frag = first as ShoppingCommonRedirectFragment
                val url = second as String
                val navController = frag.findNavController()
                // copy replaces only url, so every other field of shoppingCommon carries over into
                // the web view arguments.
                val arguments = frag.args
                    .shoppingCommon
                    .copy(url = url)
                navController
                    .navigate(ShoppingCommonRedirectToWebViewArgs(arguments))
            }
            3 -> {
                val frag = first as ShoppingFragment
                val e = second as Throwable
                frag.onNetworkRequestFailed(e, onRetry = ShoppingErrorAction(frag, 1))
            }
            4 -> {
                val frag = first as ShopsByCategoryFragment
                val e = second as Throwable
                frag.onNetworkRequestFailed(e, onRetry = CategoryErrorAction(frag, 8))
            }
            5 -> {
                // In this case and in 8 and 10 the callback sits in first, but in case 6 it sits
                // in second.
                val id = first as (String) -> Unit
                val surveyId = second as String
                id(surveyId)
            }
            6 -> {
                val surveysData = first as FraudSurveysData
                val newSurveyData = second as (String) -> Unit
                // If fraudCode renders as 42, the callback receives "fraud_reason_42".
                newSurveyData("fraud_reason_${surveysData.fraudCode}")
            }
            7 -> {
                val s = first as ScreenState
                val frag = second as SurveyResultFragment
                // A pending response or proposal is cancelled in viewModelScope, so the work is
                // tied to the view model's life and not to the fragment's.
                if (s.nextActionState.hasResponseOrProposal) {
                    val vm = frag.viewModel
                    vm.viewModelScope.launch {
                        vm.cancelNextAction()
                    }
                } else {
                    frag.closeScreen("Back")
                }
            }
            8 -> {
                val listener = first as (SurveyCompletionReward) -> Unit
                val reward = second as SurveyCompletionReward
                listener(reward)
            }
            9 -> {
                val frag = first as SurveysFragment
                val e = second as Throwable
                frag.onNetworkRequestFailed(e, onRetry = SurveysErrorAction(frag, 1))
            }
            10 -> {
                val validation = first as (Any?) -> Unit
                val sub = second as SurveyState
                // Only the inner state is passed on, not the SurveyState itself.
                validation(sub.state)
            }
            else -> {
                val useCase = first as PrivoNorUseCase
                // The activity is cast inline, so a second value of another type fails here.
                useCase.openCatalog(second as MainActivity)
            }
        }
    }
}
