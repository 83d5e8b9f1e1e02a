package com.garvatec.uk.surveys.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.LoadingException
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import surveyflow.SurveyResultUiState
import theme.AppTheme

/**
 * The survey result: loading, then what the survey's completion gave (points, pending points, a
 * rejection or no match), the survey's id, and a close button.
 */
@Composable
fun SurveyResultContent(state: SurveyResultUiState, onCloseScreen: (String) -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        val result = state.redeemResult
        val response = result.getOrNull()
        when {
            result.exceptionOrNull() is LoadingException -> CircularProgressIndicator()
            response == null -> Text(stringResource(R.string.survey_result_failed), style = AppTheme.typography.body)
            else -> {
                val title = when (response.completionStatus) {
                    SurveyCompletionStatus.SUCCESS -> R.string.survey_result_success_title
                    SurveyCompletionStatus.PENDING_POINTS -> R.string.survey_result_pending
                    SurveyCompletionStatus.REJECTED -> R.string.survey_result_rejected
                    SurveyCompletionStatus.CHOOSE_REWARD -> R.string.survey_result_choose_reward
                    else -> R.string.survey_result_not_qualified
                }
                Text(stringResource(title), style = AppTheme.typography.title)
                val points = response.pointsForCompletion
                if (response.completionStatus == SurveyCompletionStatus.SUCCESS && points != null) {
                    Text(stringResource(R.string.survey_result_points, points), style = AppTheme.typography.body)
                }
            }
        }
        state.survey?.let { Text(stringResource(R.string.survey_result_survey_id, it.surveyId), style = AppTheme.typography.caption) }
        TextButton(onClick = { onCloseScreen("Close button") }) { Text(stringResource(R.string.survey_result_close)) }
    }
}
