/*
 * Chooses the tab's body from the ui state, checked in a fixed order. With no data it shows a
 * spinner or a retry button. Otherwise it shows a fraud message, or a list of survey rows followed
 * by offerwall providers. Survey clicks report the survey together with its list position.
 * bottomContent is drawn under the body whichever branch is taken.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.surveys.rewards.FraudSurveysData
import app.surveys.rewards.LoadedSurveys
import app.surveys.rewards.UiState
import com.garvatec.uk.R
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.garvatec.uk.surveys.models.Survey
import theme.AppTheme

/**
 * The surveys tab: the loaded surveys (a tap opens one), the offerwalls beside them (a tap opens
 * the provider), the fraud block or the empty message in their place, and a retry on a failed load.
 */
@Composable
fun SurveysScreen(
    uiState: UiState,
    onRefresh: () -> Unit,
    onSurveyClicked: (Survey, Int) -> Unit,
    onRetry: () -> Unit,
    onProviderClicked: (Any?) -> Unit,
    bottomContent: @Composable () -> Unit,
) {
    val data = uiState.surveysData
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        when {
            // The when checks its branches in order, so loading wins over an error while data is
            // null. With null data, no loading and no error, no branch matches and only
            // bottomContent is drawn.
            data == null && uiState.isLoading -> CircularProgressIndicator(Modifier.padding(16.dp))
            data == null && uiState.error != null -> TextButton(onClick = onRetry) { Text(stringResource(R.string.surveys_retry)) }
            // Fraud data replaces the whole list, so neither surveys nor offerwalls are shown in
            // this state.
            data is FraudSurveysData -> Text(data.fraudMessage, Modifier.padding(16.dp), style = AppTheme.typography.body)
            // weight(1f) makes the list take the column's remaining height, which keeps
            // bottomContent visible below it.
            data is LoadedSurveys -> LazyColumn(Modifier.weight(1f)) {
                item { Text(stringResource(R.string.surveys_section_title), Modifier.padding(16.dp, 8.dp), style = AppTheme.typography.sectionHeader) }
                // An empty survey list shows the completed-all message and a refresh button. The
                // section header and the offerwall section are still drawn.
                if (data.surveys.isEmpty()) {
                    item {
                        Column(Modifier.padding(16.dp)) {
                            Text(stringResource(R.string.completed_all_available_surveys), style = AppTheme.typography.body)
                            TextButton(onClick = onRefresh) { Text(stringResource(R.string.surveys_refresh)) }
                        }
                    }
                }
                // position is the survey's index in data.surveys, so the header item doesn't shift
                // it. For example, the first survey reports 0.
                itemsIndexed(data.surveys) { position, state ->
                    val survey = state.survey
                    // Padding placed before background leaves a 16 by 4 dp margin outside the
                    // coloured area. Padding placed after clickable puts the 12 dp inner space
                    // inside the tap target.
                    Row(
                        Modifier.fillMaxWidth().padding(16.dp, 4.dp).background(colorResource(state.backgroundColorRes))
                            .clickable { onSurveyClicked(survey, position) }.padding(12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(survey.name, style = AppTheme.typography.AppBoldTitle)
                            Text(stringResource(R.string.survey_duration_minutes, survey.durationMinutes), style = AppTheme.typography.caption)
                        }
                        Text(stringResource(R.string.points, survey.points), style = AppTheme.typography.rewardText)
                    }
                }
                // Offerwalls appear only alongside loaded surveys, and only when at least one is
                // enabled.
                if (uiState.enabledOfferWalls.isNotEmpty()) {
                    item { Text(stringResource(R.string.offerwalls_section_title), Modifier.padding(16.dp, 8.dp), style = AppTheme.typography.sectionHeader) }
                    // onProviderClicked receives the whole OfferwallConfig, not only its provider.
                    itemsIndexed(uiState.enabledOfferWalls) { _, offerwall: OfferwallConfig ->
                        Text(
                            offerwall.provider.name,
                            Modifier.fillMaxWidth().clickable { onProviderClicked(offerwall) }.padding(16.dp, 12.dp),
                            style = AppTheme.typography.body,
                        )
                    }
                }
            }
        }
        bottomContent()
    }
}
