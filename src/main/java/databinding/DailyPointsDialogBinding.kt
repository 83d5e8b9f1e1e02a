package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.garvatec.uk.R
import com.garvatec.uk.surveys.ui.UserPointsView

/** View binding of res/layout/daily_points_dialog.xml, the daily points claim dialog. */
class DailyPointsDialogBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    val rootLayout: ViewGroup = rootView as ViewGroup
    val currentPoints: UserPointsView = find(R.id.current_points)
    /** The balance over the header's place, under the name the coins animation reads. */
    val userPointsView: UserPointsView = currentPoints
    val layoutView: View = find(R.id.layout_view)
    val reward: TextView = find(R.id.reward)
    val claimDailyPoints: Button = find(R.id.claim_daily_points)
    val progress: ProgressBar = find(R.id.progress)
    val lottie: LottieAnimationView = find(R.id.lottie)
    val coinsLottie: LottieAnimationView = find(R.id.coins_lottie)

    private fun <T : View> find(id: Int): T = rootView.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    companion object {
        @JvmStatic
        fun bind(rootView: View) = DailyPointsDialogBinding(rootView)
    }
}

/** Shows the points to claim. */
fun TextView.bind(points: Int) {
    text = context.getString(R.string.points, points)
}
