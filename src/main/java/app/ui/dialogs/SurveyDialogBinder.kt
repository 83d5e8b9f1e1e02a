/*
 * Fills a survey-completion dialog's view. It formats the points and coins counts into their texts
 * and builds a spannable link text from two strings. It then wires the create-account button to
 * dismiss the dialog and run the confirm callback.
 */
package app.ui.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import com.garvatec.uk.R
import com.google.android.material.button.MaterialButton
import utils.PrefDelegateBase

class SurveyDialogBinder(
    private val context: Context,
    private val pointsAmount: Int,
    private val coinsAmount: Int,
    private val primaryText: String,
    private val secondaryText: String,
    private val fragment: BaseFragment,
    private val onConfirmAction: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        // title, linkText and createAccountButton are required, and !! throws NullPointerException
        // if the layout lacks them. coinsTitle is optional and is left unset when absent.
        view.findViewById<TextView>(R.id.title)!!.text =
            String.format(context.getString(R.string.completed_survey_dialog_title), pointsAmount)

        view.findViewById<TextView>(R.id.coinsTitle)?.text =
            String.format(context.getString(R.string.updated_balance_coins_count), coinsAmount)

        // The same two strings are format arguments here and are passed again to buildSpannable
        // along with the full text.
        val linkText =
            context.getString(R.string.create_email, primaryText, secondaryText)
        val str = PrefDelegateBase.buildSpannable(linkText, primaryText, secondaryText)
        view.findViewById<TextView>(R.id.linkText)!!.text = str

        view.findViewById<MaterialButton>(R.id.createAccountButton)!!
            .setOnClickListener(
                DialogActionClickListener(fragment, onConfirmAction, 1)
            )
    }
}
