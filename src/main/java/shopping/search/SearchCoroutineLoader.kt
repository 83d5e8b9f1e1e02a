package shopping.search

internal class SearchCoroutineLoader(private val viewModel: ShoppingSearchViewModel) {

    // Scrolls the search content back to the top
    suspend operator fun invoke() {
        // Does nothing when no scroll state has been remembered yet, so calling before the first
        // composition is harmless.
        val pageCache = viewModel.pageCache ?: return
        pageCache.animateScrollTo(0)
    }
}
