/*
 * Binds a list of advertisers to banner rows in a RecyclerView, showing each one's name, cashback,
 * an optional earlier cashback and a banner image loaded by Picasso. The list is replaced as a
 * whole through submitList. Each row's tap goes through an ItemClickListener of type 0, which
 * marks prefs for a data update and then calls onAdvertiserClicked.
 */
package app.shopping.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.format.formatCashback
import app.bindings.AdvertiserBannerBinding
import com.squareup.picasso.Picasso
import com.garvatec.uk.R
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser

class AdvertiserAdapter(
    val prefs: AppPreferences,
    val onAdvertiserClicked: (Advertiser, Int, AdvertiserSection) -> Unit,
) : RecyclerView.Adapter<AdvertiserViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder; assigning it directly skips the redraw that
     * submitList triggers.
     */
    var advertisers: List<Advertiser> = emptyList()

    override fun getItemCount(): Int = advertisers.size

    // Shows a new list of shops in place of the old one.
    fun submitList(list: List<Advertiser>) {
        advertisers = list
        // Rebinds every row, with no per-item diff.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvertiserViewHolder =
        AdvertiserViewHolder(
            AdvertiserBannerBinding.inflate(LayoutInflater.from(parent.context), parent,
                false))

    override fun onBindViewHolder(holder: AdvertiserViewHolder, position: Int) {
        val advertiser = advertisers[position]

        val context = holder.binding.root.context

        holder.binding.root.visibility = View.VISIBLE
        holder.binding.name.text = advertiser.name

        holder.binding.cashback.text =
            context.getString(R.string.x_cashback,
                formatCashback(advertiser.cashback))

        // Reset on every bind because a recycled holder may still show the previous advertiser's
        // earlier cashback.
        holder.binding.cashbackWas.visibility =
            if (advertiser.originalCashbackIfDifferent != null) View.VISIBLE else View.GONE

        advertiser.originalCashbackIfDifferent?.let {
            holder.binding.cashbackWas.text = context.getString(R.string.was_x_banner,
                formatCashback(it))
        }



        Picasso.get().load(advertiser.bannerUrl).into(holder.binding.banner, null)

        // The position is fixed at bind time, and type 0 makes the listener cast this adapter back
        // and report SECTION_NONE.
        holder.binding.root.setOnClickListener(ItemClickListener(this, advertiser, position, 0))
    }


}
