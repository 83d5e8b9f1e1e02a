package cashback

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.garvatec.uk.R

/**
 * Binds the cash-back dialog (cashback_dialog_stacked): the points received and the new balance;
 * its continue button runs [onContinueButtonClick]. [startingCoordinates] is the home points area
 * the dialog grows from.
 */
class CashbackDialogContent(
    val pointsReceived: Int,
    val startingCoordinates: Rect,
    val previousPointsBalance: Int,
    val onContinueButtonClick: () -> Unit,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = view.context
        view.findViewById<TextView>(R.id.title)?.text =
            context.getString(R.string.completed_survey_dialog_title, pointsReceived)
        view.findViewById<TextView>(R.id.coinsTitle)?.text =
            context.getString(R.string.updated_balance_coins_count, previousPointsBalance + pointsReceived)
        view.findViewById<View>(R.id.dismiss_dialog)?.setOnClickListener { onContinueButtonClick() }
    }
}
