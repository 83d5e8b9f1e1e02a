package app.survey.ui

import android.support.v4.media.b_2
import androidx.recyclerview.widget.RecyclerView

class SurveyViewHolder(val binding: b_2) : RecyclerView.ViewHolder(binding.a()) {
    companion object {
        /**
         * The only view type this holder is built for.
         */
        const val TYPE_SURVEY: Int = 0
    }
}
