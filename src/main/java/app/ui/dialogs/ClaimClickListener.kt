/*
 * Handles a tap on the claim button. It logs an analytics event, then runs the suspending claim in
 * the fragment's view lifecycle scope and branches on its Boolean result to either the success
 * callback or the error path.
 */
package app.ui.dialogs

import android.content.Context
import android.view.View
import android.widget.Toast
import analytics.Analytics
import analytics.AnalyticsEvents
import androidx.lifecycle.lifecycleScope
import com.garvatec.uk.R
import app.base.BaseFragment
import kotlinx.coroutines.launch

internal class ClaimClickListener(
    private val owner: DialogLauncher,
    private val fragment: BaseFragment,
    private val showClaimLoading: (Boolean) -> Unit,
    private val claimPoints: suspend () -> Boolean,
    private val startCompletionAnimation: () -> Unit,
    private val context: Context,
    private val dismissDialog: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.trackEvent(owner.analytics, AnalyticsEvents.clickClaimDailyPoints)
        
        // Because the coroutine is tied to the view lifecycle, destroying the fragment's view
        // while claimPoints is suspended cancels it, and then neither branch runs.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            showClaimLoading(true)
            val success = claimPoints()
            if (success) {
                startCompletionAnimation()
            } else {
                showClaimLoading(false)
                Toast.makeText(context, context.getString(R.string.claim_daily_reward_error), Toast.LENGTH_SHORT).show()
                dismissDialog()
            }
        }
    }
}
