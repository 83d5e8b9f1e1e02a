/*
 * Groups the favourite, popular and featured shop results for one combine step.
 */
package shopping.search

import shops.FavoriteShopsModel

data class ShopsData(
    val favorite: Result<FavoriteShopsModel>,
    val popular: Result<List<Shop3>>,
    val featured: Result<List<Shop2>>,
)
