package shopping.search

/**
 * Suggestions and matching categories shown while typing, before results arrive.
 */
data class SuggestionsPage(
    val suggestions: List<Suggestion>,
    val categories: List<Category>,
)
