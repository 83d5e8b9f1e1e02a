/*
 * Shows each coupon's name as a single TextView row and hands a clicked coupon to the onClick
 * lambda given at construction. A click runs through an ItemClickListener of type 1, built on each
 * bind, which comes back to onCouponClicked. The list can be replaced at any time through
 * submitList.
 */
package app.shopping.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import com.garvatec.uk.R
import com.garvatec.uk.shopping.models.Coupon

/**
 * Lists coupons by name. Clicks go through ItemClickListener type 1, which sets
 * prefs.dataUpdateRequired before calling onCouponClicked.
 */
class CouponsAdapter(
    val prefs: AppPreferences,
    val source: String,
    var coupons: List<Coupon>,
    private val onClick: (Coupon) -> Unit,
) : RecyclerView.Adapter<CouponsAdapter.CouponRowHolder>() {

    class CouponRowHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

    /**
     * Position and source are accepted but not used; only the coupon reaches onClick.
     */
    fun onCouponClicked(coupon: Coupon, position: Int, source: String) {
        onClick(coupon)
    }

    /**
     * Replaces the whole list and redraws every row, with no diffing of old against new items.
     */
    fun submitList(list: List<Coupon>) {
        coupons = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = coupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponRowHolder =
        CouponRowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.coupon_list_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: CouponRowHolder, position: Int) {
        val coupon = coupons[position]
        holder.nameView.text = coupon.name
        // A new listener is made on each bind, so a recycled row always carries the coupon and
        // position it shows now.
        holder.nameView.setOnClickListener(ItemClickListener(this, coupon, position, 1))
    }
}
