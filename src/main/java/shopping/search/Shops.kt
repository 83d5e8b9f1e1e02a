/*
 * Shop row: an advertiser ordering, the shops load result and an optional query.
 */
package shopping.search

import app.shopping.remote.AdvertiserFilter

data class Shops(val order: AdvertiserFilter, val shops: Result<List<Shop>>, val query: String?) : SearchSection()
