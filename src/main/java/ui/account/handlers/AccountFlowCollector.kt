/*
 * Reacts to values from the fraud-related flows on the account screen, with the kind code deciding
 * how each value is cast and used. Kind 1 treats the value as a Boolean and toggles the progress
 * bar. Kind 0 treats it as a Result of fraud details and may show the block banner. Any other kind
 * installs compose content for a Result. A value of another type makes the cast throw, and
 * binding!! throws while the fragment's view binding is null.
 */
package ui.account.handlers

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.fraud.DataResult
import app.fraud.MessageScreen
import app.spans.SpanUtils
import androidx.compose.runtime.currentComposer
import com.garvatec.uk.R
import com.garvatec.uk.home.models.UserFraudDetails
import com.garvatec.uk.home.ui.account.AccountFragment
import kotlinx.coroutines.flow.FlowCollector
import app.session.core.Logger2

class AccountFlowCollector(@JvmField val fragment: AccountFragment, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(kind) {
            1 -> { val hideProgress = value as Boolean; with(fragment) { binding!!.progressBar.visibility = if (hideProgress) View.GONE else View.VISIBLE } }
            0 -> {
                val result = value as Result<*>
                val error = result.exceptionOrNull()
                if (error == null) {
                    val status = result.getOrNull() as DataResult<UserFraudDetails>
                    val message = status.messageFor(MessageScreen.PROFILE)
                    val reasonCode = status.details?.reasonCode
                    // The banner is shown only when all three hold; in any other case, including
                    // not blocked, it is left as it was and never hidden here.
                    if (status.isBlocked && message != null && reasonCode != null) {
                        val p = fragment
                        p.binding!!.userBlockView.visibility = View.VISIBLE
                        // The link (HeaderFactory index 29) asks support about the block, tagged with its reason.
                        p.binding!!.userBlockView.userMessage = SpanUtils.buildClickableMessage(message, p.getString(R.string.visit_profile)) { p.openContactSupportActivity(arrayOf("block_reason_$reasonCode")) }
                    }
                } else {
                    Logger2.logError("Failed to check user fraud status: ", error, "AccountFragment")
                }
            }
            else -> {
                val b = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                val h = fragment
                h.binding!!.composeView.apply { setViewCompositionStrategy(b); setContent { AccountContentLambda(value as Result<Any?>, h, 1)(currentComposer, 0) } }
            }
        }
    }
}
