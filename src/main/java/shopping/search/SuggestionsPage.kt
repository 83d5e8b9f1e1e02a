/*
 * Suggestions page: recent-search suggestions plus coloured category suggestion cards.
 */
package shopping.search

import com.garvatec.uk.shopping.models.CategorySuggestion

data class SuggestionsPage(
    val suggestions: List<Suggestion>,
    val categories: List<CategorySuggestion>,
)
