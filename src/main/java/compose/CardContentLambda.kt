/*
 * Supplies a survey card's content as a hand-written composable lambda that takes a ColumnScope,
 * the Composer and the changed bits. invoke either skips the group or runs two Text calls inside
 * runComposable: first the survey's name, then its minutes and points on one line.
 */
package compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatec.uk.surveys.models.Survey
import support.runComposable
import surveyui.UiSurvey

/**
 * The content of NavigationHelper.SurveyCard (kind 12): the survey's name, its length in minutes
 * and the points it pays.
 */
class CardContentLambda(
    private val kind: Int,
    private val survey: Survey,
    private val uiSurvey: UiSurvey
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips only when the masked changed bits equal 0x10 and the composer is skipping, keeping
        // the last composed content: changed 0x10 skips, while 0x11 masks to 0x11 and recomposes.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        runComposable(composer) {
            Text(
                text = survey.name,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                style = MaterialTheme.typography.titleMedium
            )
            // With 5 minutes and 200 points, the line reads "5 min · 200 pts".
            Text(
                text = "${survey.durationMinutes} min · ${survey.points} pts",
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 12.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
