/*
 * Shows advertiser cards for one section, optionally followed by a single edit footer, using two
 * view types chosen by position. Cards report taps with their bind-time position and the adapter's
 * section, and the footer calls onEditClicked. Changing the public list or flags triggers no
 * change notification here, so callers must notify the adapter after changing them.
 */
package app.shopping.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.EditFooterBinding
import app.format.formatCashback
import com.squareup.picasso.Picasso
import com.garvatec.uk.R
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser

class AdvertiserListAdapter(
    val section: AdvertiserSection,
    val onAdvertiserClicked: (Advertiser, Int, AdvertiserSection) -> Unit,
    val onEditClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var advertisers: List<Advertiser> = emptyList()

    /**
     * The footer appears only when both this and hasEditFooter are true.
     */
    var showEditFooter: Boolean = false

    /**
     * Read only in onCreateViewHolder, so it picks the layout for newly inflated cards; holders
     * already created keep the layout they were made with.
     */
    var isEditMode: Boolean = false

    var hasEditFooter: Boolean = false

    override fun getItemCount(): Int =
        advertisers.size + if (showEditFooter && hasEditFooter) 1 else 0

    // View type 1 is the edit footer in the last position, 0 an advertiser card
    override fun getItemViewType(position: Int): Int = if (showEditFooter && hasEditFooter && position == getItemCount() - 1) {
        // With 3 advertisers and both flags true, the count is 4, so position 3 yields 1 and
        // positions 0 to 2 yield 0.
        1
    } else {
        0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    if(isEditMode) R.layout.advertiser_card else R.layout.advertiser_card_no_close, parent, false)
                AdvertiserCardViewHolder(
                    view
                )
            }
            1 -> {
                EditViewHolder(
                    EditFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> throw IllegalArgumentException("ViewType $viewType is unknown")
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdvertiserCardViewHolder -> {

                // Only card positions reach this branch, because the footer always takes the last
                // slot, so position is within advertisers.
                val advertiser = advertisers[position]
                holder.itemView.setOnClickListener {
                    onAdvertiserClicked(
                        advertiser,
                        position,
                        section
                    )
                }

                val context = holder.itemView.context

                holder.nameView.text = advertiser.name

                holder.cashbackView.text =
                    context.getString(R.string.x_cashback, formatCashback(advertiser.cashback))

                holder.cashbackWasView.visibility =
                    if (advertiser.originalCashbackIfDifferent != null) View.VISIBLE else View.GONE

                advertiser.originalCashbackIfDifferent?.let {
                    holder.cashbackWasView.text =
                        context.getString(R.string.was_x, formatCashback(it))
                }


                // Clips the container's children, including the icon, to the container's outline
                // shape.
                holder.clipContainer.clipToOutline = true

                Picasso.get().load(advertiser.iconUrl).into(holder.iconView, null)
            }
            is EditViewHolder -> {
                holder.binding.root.setOnClickListener { onEditClicked.invoke() }
            }
        }
    }


}
