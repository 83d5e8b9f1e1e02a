package common

import androidx.fragment.app.Fragment
import app.base.NavigationHelper
import app.base.SharedExtensions
import com.garvatec.uk.shopping.models.ShoppingCommon

/**
 * True when the navigation graph's current destination is [destinationId], so a second click
 * during navigation does not navigate twice.
 */
fun Fragment.isCurrentDestination(destinationId: Int): Boolean =
    SharedExtensions.isCurrentDestination(this, destinationId)

/** Opens the shop, coupon or product of [item] through the shopping redirect screen. */
fun Fragment.openLink(item: ShoppingCommon) = NavigationHelper.navigateToShopping(this, item)
