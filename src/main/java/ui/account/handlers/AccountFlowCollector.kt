package ui.account.handlers

import actions.HeaderFactory
import android.view.View
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.account.AccountFragment
import composition.ComposableBlock
import fraud.FraudStatus
import fraud.MessageScreen
import kotlinx.coroutines.flow.FlowCollector
import prefs.PrefDelegateBase
import runtime.ApiUtils
import ui.compose.hosting.WindowRecomposerPolicy

class AccountFlowCollector(@JvmField val fragment: AccountFragment, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(kind) {
            // True hides the progress bar with GONE, so it takes no layout space. False shows it.
            1 -> { val hideProgress = value as Boolean; with(fragment) { binding!!.progressBar.visibility = if (hideProgress) View.GONE else View.VISIBLE } }
            0 -> {
                // A failed result is only logged. The block view is left as it was, neither hidden
                // nor shown.
                val result = value as Result<*>
                val error = result.exceptionOrNull()
                if (error == null) {
                    val status = result.getOrNull() as FraudStatus
                    val message = status.messageFor(MessageScreen.PROFILE)
                    val reasonCode = status.details?.reasonCode
                    // The block view is shown only when all three hold: blocked, a profile message
                    // exists and a reason code exists. It is never hidden again here.
                    if (status.isBlocked && message != null && reasonCode != null) {
                        val p = fragment
                        p.binding!!.userBlockView.visibility = View.VISIBLE
                        p.binding!!.userBlockView.setUserMessage(PrefDelegateBase.linkify(message, p.getString(R.string.visit_profile), HeaderFactory(29, p, reasonCode)))
                    }
                } else {
                    ApiUtils.logError("Failed to check user fraud status: ", error, "AccountFragment")
                }
            }
            else -> {
                val b = WindowRecomposerPolicy.disposeOnDestroy
                val h = fragment
                // Disposal is tied to the lifecycle's destruction rather than detachment, so the
                // content survives the view being detached and reattached.
                h.binding!!.composeView.apply { setViewCompositionStrategy(b); setContent(ComposableBlock(AccountContentLambda(value as Result<Any?>, h, 1), true, 1172469390)) }
            }
        }
    }
}
