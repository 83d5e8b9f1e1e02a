package app.affiliate

import app.shopping.remote.AdvertiserFilter
import app.shopping.remote.ShoppingRepository
import com.garvatec.uk.shopping.models.Advertiser

/**
 * Finds the affiliate advertisers that realtime notifications and deeplinks name, in the shop lists
 * the shopping repository serves (cached when fresh).
 */
class AffiliateRealtimeNotificationsUseCase(
    private val shoppingRepository: ShoppingRepository,
) {

    /**
     * The first advertiser matching [predicate], mapped by [transform]; null when no list that
     * loads holds one.
     */
    suspend fun <T> findAffiliateAdvertiser(predicate: (Advertiser) -> Boolean, transform: (Advertiser) -> T): T? {
        val filters = listOf(
            AdvertiserFilter.ORDER_BY_POPULARITY,
            AdvertiserFilter.ORDER_BY_PRIORITY,
            AdvertiserFilter.ORDER_BY_CASHBACK,
        )
        for (filter in filters) {
            val advertisers = shoppingRepository.getAdvertisers(filter = filter, forceRefresh = false).getOrNull()
            advertisers?.firstOrNull(predicate)?.let { return transform(it) }
        }
        return null
    }
}

/** The transform of [AffiliateRealtimeNotificationsUseCase.findAffiliateAdvertiser] that keeps the advertiser. */
object AdvertiserIdentityFunction : (Advertiser) -> Advertiser {
    override fun invoke(advertiser: Advertiser): Advertiser = advertiser
}
