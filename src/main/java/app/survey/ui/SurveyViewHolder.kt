/*
 * Holds an ItemSurveyBinding and uses its root view as the item's view.
 */
package app.survey.ui

import app.ui.binding.ItemSurveyBinding
import androidx.recyclerview.widget.RecyclerView

class SurveyViewHolder(val binding: ItemSurveyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val TYPE_SURVEY: Int = 0
    }
}
