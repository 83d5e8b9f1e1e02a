/*
 * Shows a list of coupon names and passes a tapped row's bind-time position to
 * onCouponListItemClicked through a CouponClickListener.
 */
package app.shopping.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CouponListItemBinding
import com.garvatec.uk.shopping.models.Coupon

/**
 * coupons cannot be reassigned and nothing here notifies of changes, so showing a different coupon
 * list needs a new adapter.
 */
class CouponAdapter(val coupons: List<Coupon>, val onCouponListItemClicked: (Int) -> Unit) :
    RecyclerView.Adapter<CouponViewHolder>() {

    override fun getItemCount(): Int = coupons.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(
            CouponListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = coupons[position]
        holder.binding.couponName.text = coupon.name

        holder.binding.root.setOnClickListener(CouponClickListener(this, position))
    }


}
