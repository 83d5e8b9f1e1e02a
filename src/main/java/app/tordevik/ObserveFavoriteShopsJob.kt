/*
 * Collects the view model's favourites-only list into a RewardsFlowCollector for the fragment,
 * unless the fragment says not to observe favourites.
 */
package app.tordevik

import O.RewardsFlowCollector
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment

// Observe the favorites filter flow (filter value 1)
suspend fun observeFavoriteShopsJob(fragment: EditFavoriteShopsFragment) {
    if (!fragment.shouldObserveFavorites()) {
        return
    }

    fragment.getShopsViewModel().getShopsForFilter(1)
        .collect(
            RewardsFlowCollector(fragment, 3),
        )
}
