package app.shopping.remote

/**
 * Order of an advertiser list; each order but ORDER_BY_MATCH (search results) has its own call
 * and cache in ShoppingRepository.
 */
enum class AdvertiserFilter {
    ORDER_BY_PRIORITY,
    ORDER_BY_POPULARITY,
    ORDER_BY_CASHBACK,
    ORDER_BY_MATCH
}
