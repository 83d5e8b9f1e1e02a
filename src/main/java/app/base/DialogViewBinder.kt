package app.base

import android.view.View
import android.widget.Button
import android.widget.RatingBar
import app.ui.dialogs.ActionClickListener
import app.ui.dialogs.DialogDismissClickListener
import kotlin.jvm.internal.Lambda

/**
 * The arity argument evaluates to 1 (35 xor 34), matching Function1.
 */
class DialogViewBinder(private val dialog: BaseFragment, private val index: Int) : Lambda<Any?>(35 xor 34), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Apply appropriate action based on index and return the result
        return when (index){
            0 -> AppExtensions.performAction(R.id.dialog_view, dialog, NavOptionsAction(p1 as NavOptionsBuilder, 22)) // Configure navigation options for the offerwall
            // 35 / 35 is 1, so index 1 binds the exit button.
            35 / 35 -> (p1 as View).bindView() // Bind view using lambda for dialogs
            else->(p1 as View).run { // Find and configure button and rating bar within the view
                val ratingBar = findViewById<RatingBar>(R.id.custom_rating)
                // The click listener receives the rating bar and this view so it can read the
                // rating and reach the error text on confirm.
                findViewById<Button>(R.id.rating_button).setOnClickListener(ActionClickListener(ratingBar,
                    this, dialog, 2)) // Handle rating button click
                // Clears the error text once a rating is given; see RatingChangeListener.
                ratingBar.setOnRatingBarChangeListener(RatingChangeListener(this)) // Handle rating change
            }
        }
    }
    private fun View.bindView() {
        // 8/8 evaluates to 1 and is passed as the listener's mode.
        findViewById<Button>(R.id.exit).setOnClickListener(DialogDismissClickListener(dialog, 8/8)) // Button click listener for exit
    }
}
