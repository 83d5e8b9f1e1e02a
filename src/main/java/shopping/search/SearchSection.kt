package shopping.search

import app.points.LoadState
import com.garvatec.uk.shopping.models.Advertiser
import kotlinx.coroutines.delay

/**
 * One section of a shopping page (regular feed or search results), drawn in list order.
 */
abstract class SearchSection

/** The double cash back promotion, shown while its campaign loads successfully. */
data class Promo(val result: Result<LoadState?>) : SearchSection()

/** Which page the shopping tab shows. */
enum class PageType { REGULAR, SEARCH_RESULTS, SUGGESTIONS }

/** The shops of a section, whichever order they come in. */
typealias Shop = Advertiser
typealias Shop2 = Advertiser
typealias Shop3 = Advertiser

/** A recent search phrase. */
typealias Suggestion = String

/** The scroll state kept for a section (a LazyListState or a LazyGridState). */
typealias SectionState = Any

/**
 * The advertisers loaded page by page after the default-order list.
 */
class ListState {
    val items = mutableListOf<Advertiser>()

    fun clear() = items.clear()
}

/**
 * Runs one search: a null or blank query clears the results, a new query waits a little unless
 * [ignoreSimilar] asks for it at once, so typing does not start a request per letter.
 */
class SearchQueryJob(
    private val query: String?,
    private val viewModel: ShoppingSearchViewModel,
    private val ignoreSimilar: Boolean,
) {
    suspend operator fun invoke() {
        if (!ignoreSimilar && !query.isNullOrBlank()) delay(300)
        viewModel.runSearch(query)
    }
}
