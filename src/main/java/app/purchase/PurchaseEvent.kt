package app.purchase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A completed cash-back purchase, as a push message reports it (posted on the EventBus). */
@Parcelize
data class PurchaseEvent(
    val storeName: String,
    val purchaseAmount: String,
    val points: Int,
    val pointsWithoutMultiplier: Int,
    val isDoubleCashbackEvent: Boolean,
) : Parcelable
