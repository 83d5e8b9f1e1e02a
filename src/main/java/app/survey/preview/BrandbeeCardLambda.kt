/*
 * Renders one of two centred card bodies for a completed survey, selected by index. An index of 0
 * shows a heading, a line of text and an extra-points message. Any other value shows a one-line
 * title, a one-line caption and a points label. Both bodies show the response's
 * pointsForCompletion when it is non-null and otherwise fall back to survey.points. Each text uses
 * a style read from LocalAppTypography, so the current typography decides how the card looks.
 */
package app.survey.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core2.LocalAppTypography
import app.points.PointsLabel
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionResponse

internal class BrandbeeCardLambda(
    val response: SurveyCompletionResponse,
    val survey: Survey,
    val index: Int,
) {
    /**
     * Any index other than 0, including negatives or large values, selects the rewards body.
     */
    @Composable
    operator fun invoke(scope: ColumnScope): Unit =
        when (index) {
            0 -> ExtraPointsContent()
            else -> RewardsContent()
        }

    @Composable
    private fun ExtraPointsContent() {
        // The 100 dp top padding leaves a much larger gap above this body than the 24 dp used by
        // the rewards body.
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 100.dp, end = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(2131231121), contentDescription = "")
            Text(
                text = stringResource(R.string.offeroffloor),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = LocalAppTypography.current.title,
            )
            Text(
                text = stringResource(R.string.get),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = LocalAppTypography.current.body,
            )
            // The points value is passed as the string's format argument, and a non-null response
            // value overrides the survey's own points.
            Text(
                text =
                    stringResource(
                        R.string.extrapoints,
                        response.pointsForCompletion ?: survey.points,
                    ),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = LocalAppTypography.current.highlight,
            )
        }
    }

    @Composable
    private fun RewardsContent() {
        // Bottom padding is set only here, so this body reserves 40 dp below the points label.
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(2131231127), contentDescription = "")
            // Title and caption are capped at one line, so longer text is cut with an ellipsis
            // rather than wrapping.
            Text(
                text = stringResource(R.string.rewardsyousae),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.title,
            )
            Text(
                text = stringResource(R.string.rewardshelpyou),
                modifier = Modifier.padding(top = 12.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.caption,
            )
            // Uses the same points fallback as the extra-points text and passes
            // survey.originalPointsIfDifferent through unchanged.
            PointsLabel(
                modifier = Modifier.padding(top = 16.dp),
                points = response.pointsForCompletion ?: survey.points,
                pointsOriginal = survey.originalPointsIfDifferent,
            )
        }
    }
}
