package shops

import com.garvatec.uk.shopping.models.Advertiser

/**
 * State of the favourite shops row; isEnabled is false when the row is not to be shown.
 */
open class ItemEntry(val isEnabled: Boolean) {
    /** The favourite shops are set up, so the shopping button opens shopping rather than the setup. */
    val isActive: Boolean
        get() = isEnabled
}

/** The user's notification setting is unknown, so the favourites row stays hidden. */
object ShopsInitialFailedState : ItemEntry(false)

/** The favourites model as the shopping page shows it. */
typealias FavoriteShopsModel = ItemEntry

/** Loaded favourites: the recommended shops and the notification setting. */
typealias LoadedAdvertisersState = ShopsInitializedState

/** One recommended shop of the favourites list. */
typealias ShopsGroup = Advertiser

/** The shop as the favourites row shows it. */
fun ShopsGroup.takeWhileChecked(): Advertiser = this

/** The shops shown in the favourites row. */
val ShopsInitializedState.advertisers: Lazy<List<Advertiser>>
    get() = lazyShops
