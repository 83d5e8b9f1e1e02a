/*
 * Builds the suggestions page shown when search opens: on a click it logs an event, reads
 * comma-separated phrases from a feature flag or a built-in fallback, pairs each loaded category
 * with a colour, and emits a SuggestionsPage to selectedSection.
 */
package shopping.search

import analytics.AnalyticsEvents
import app.analytics.CoroutineExtensions
import app.nordevex.FeatureFlag
import com.garvatec.uk.shopping.models.CategorySuggestion
import theme.accentColor
import theme.primaryColor
import theme.secondaryColor
import theme.tertiaryColor

internal suspend fun ShoppingSearchViewModel.searchSuggestionsTask(byClick: Boolean) {
    // Without a click, selectedSection is reset to null and nothing is tracked.
    if (!byClick) {
        selectedSection.emit(null)
        return
    }
    analytics.track(AnalyticsEvents.affiliateSearchOpen)
    val phrases = (
        CoroutineExtensions.getString(
            featureFlags.featureFlags,
            FeatureFlag.SHOPPING_SEARCH_SUGGESTIONS,
        )
            ?: "nike, hoodie, jeans, rings, shoes"
        )
        .split(',')
        .map {
            // Trimming turns " hoodie" from the fallback list into "hoodie".
            it.trim()
        }
    val images = listOf(
        primaryColor,
        secondaryColor,
        tertiaryColor,
        accentColor,
    )
    // A failed categories Result yields no suggestions; for example index 5 takes images[5 / 2 %
    // 4], tertiaryColor, and index 8 wraps to primaryColor.
    val suggestions = featuredShopsFlow.value.getOrNull().orEmpty()
        .mapIndexed { index, category ->
            // Each colour is shared by two neighbouring categories.
            CategorySuggestion(
                category = category,
                image = images[index / 2 % images.size],
            )
        }

    selectedSection.emit(
        SuggestionsPage(
            phrases = phrases,
            categories = suggestions,
        ),
    )
}
