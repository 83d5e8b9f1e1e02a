/*
 * Lays out the survey details as a Compose card body from a SurveyItem, choosing between a flat
 * layout and a framed one by the emitted value. A single invoke, declared as an extension on
 * BoxScope, draws everything, so it can only be called inside a box content scope. The framed
 * branch builds a fresh instance with emitted set to 0 and calls it inside a nested BrandbeeCard,
 * so nesting stops after one level. Nothing is kept between compositions beyond the two
 * constructor values.
 */
package app.survey.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import card.BrandbeeCard
import listing.SurveyItem
import points.SurveyPoints
import theme.AppTheme

/**
 * Content of a BrandbeeCard for a survey. [emitted] 0 renders the two
 * detail columns; any other value renders the points summary followed by
 * a nested card with the detail columns.
 */
class BrandbeeCardContent(
    val item: SurveyItem,
    val emitted: Int,
) {
    @Composable
    fun BoxScope.invoke() {
        when (emitted) {
            0 -> {
                // IntrinsicSize.Min limits the row to its tallest column's natural height, which
                // lets the divider's fillMaxHeight stretch to match the columns instead of the
                // whole available space.
                Row(modifier = Modifier.padding(vertical = 16.dp).height(IntrinsicSize.Min)) {
                    // Weight 1 with fill on both columns splits the row width evenly between them,
                    // after the unweighted divider's padded width is taken out.
                    Column(modifier = Modifier.weight(1.0F, true)) {
                        Text(
                            text = stringResource(2132018101),
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = AppTheme.typography.label
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(2131231011),
                                contentDescription = "",
                                modifier = Modifier.padding(end = 2.dp).size(12.dp)
                            )
                            Text(text = item.displayText(), style = AppTheme.typography.value)
                        }
                    }
                    // Vertical divider between the two columns
                    Spacer(
                        modifier = Modifier
                            .padding(5.dp)
                            .width(1.dp)
                            .fillMaxHeight()
                            .background(AppTheme.colors.divider, RectangleShape)
                    )
                    Column(modifier = Modifier.weight(1.0F, true)) {
                        Text(
                            text = stringResource(2132018059),
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = AppTheme.typography.label
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(2131230957),
                                contentDescription = "",
                                modifier = Modifier.padding(end = 2.dp).size(12.dp)
                            )
                            val incidentRate = item.survey.incidentRate
                            // A present incidentRate goes through toInt and is formatted into one
                            // string resource, so a fractional rate loses its fraction; a null
                            // rate falls back to a different resource that takes no argument.
                            val text = incidentRate?.let { stringResource(2132018063, it.toInt()) }
                                ?: stringResource(2132018064)
                            Text(text = text, style = AppTheme.typography.value)
                        }
                    }
                }
            }
            else -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    // Both point values are passed straight from the survey, and how they are
                    // shown is left to SurveyPoints.
                    SurveyPoints(
                        points = item.survey.points,
                        originalPoints = item.survey.originalPointsIfDifferent
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    BrandbeeCard(variant = 0) {
                        // invoke is a member extension on BoxScope, so with supplies the new
                        // instance as the dispatch receiver while a BoxScope in scope serves as
                        // the extension receiver; emitted 0 keeps this call from recursing again.
                        with(BrandbeeCardContent(item, 0)) { invoke() }
                    }
                }
            }
        }
    }
}
