/*
 * Forwards a coupon row tap to its adapter's callback with the stored position.
 */
package app.shopping.ui

import android.view.View

internal class CouponClickListener(val owner: CouponAdapter, val couponPosition: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        owner.onCouponListItemClicked(couponPosition)
    }

}
