/*
 * Section carrying the favourite-shops load result, success or failure.
 */
package shopping.search

import shops.FavoriteShopsModel

data class FavoriteShops(val favoriteShops: Result<FavoriteShopsModel>) : SearchSection()
