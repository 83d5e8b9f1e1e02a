/*
 * Hides the dialog's error text once the rating reaches at least one.
 */
package app.base

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

internal class RatingChangeListener(private val customView: View) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // A rating of 0.5 leaves the error text visible, and nothing here shows it again.
        if (rating >= 1.0) {
            customView.run {
                findViewById<TextView>(R.id.err).visibility = View.INVISIBLE
            }
        }    }
}
