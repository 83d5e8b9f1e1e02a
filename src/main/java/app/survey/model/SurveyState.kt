package app.survey.model

import androidx.annotation.ColorRes
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.Survey

/**
 * One row of the survey lists: the survey and how its card shows (enabled, highlighted with an
 * extra top margin, card colour, voucher notices).
 */
data class SurveyState(
    val survey: Survey,
    val enabled: Boolean = true,
    val highlighted: Boolean = false,
    @ColorRes val backgroundColorRes: Int = R.color.surveys_card,
    val expiringVoucher: Boolean = false,
    val anyExpiringVouchers: Boolean = false,
)

/** A survey with multiplied points gets the highlighted card colour. */
fun toSurveyState(survey: Survey): SurveyState =
    SurveyState(
        survey = survey,
        backgroundColorRes = if (survey.isPointsMultiplied()) R.color.surveys_card_double_points else R.color.surveys_card,
    )
