package surveyui

import androidx.annotation.ColorRes
import com.garvatec.uk.surveys.models.Survey

/** A survey as a survey card shows it: its position, background colour and whether it opens. */
data class UiSurvey(
    val survey: Survey,
    val position: Int,
    @ColorRes val backgroundColorRes: Int,
    val isClickable: Boolean
) {
    /** The first card gets extra space above it. */
    fun isFirst(): Boolean = position == 0
}
