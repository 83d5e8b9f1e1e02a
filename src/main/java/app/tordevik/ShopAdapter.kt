/*
 * Shows UiShop rows in a RecyclerView list. Each holder gets a freshly inflated ShopItemBinding.
 * bindShop fills the icon, name and heart on a full bind, or only the heart when the first payload
 * is true. A row click passes the holder's current UiShop to onShopClicked. DiffUtil compares rows
 * by whole data-class equality.
 */
package app.tordevik

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garvatec.uk.R
import com.squareup.picasso.Picasso
import app.bindings.ShopItemBinding

class ShopAdapter(
    private val onShopClicked: (UiShop) -> Unit,
) : ListAdapter<UiShop, ShopViewHolder>(shopDiffCallback) {
    companion object {
        private val shopDiffCallback = object : DiffUtil.ItemCallback<UiShop>() {
            // Identity and content both use data-class equality, position included. A shop whose
            // favourite flag flips is treated as a different item, so it is removed and inserted
            // rather than changed.
            override fun areItemsTheSame(oldItem: UiShop, newItem: UiShop) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: UiShop, newItem: UiShop) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ShopItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return ShopViewHolder(binding)
    }

    /**
     * Binds the ViewHolder at a specific position. Shared by both [onBindViewHolder]
     * overloads. When [payloads] is non-empty and its first element is `true`, only the
     * favorite icon is refreshed.
     */
    private fun bindShop(
        holder: ShopViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        val viewHolder = holder
        val shop = getItem(position)
        // The click listener reads this field at click time, so it gets the latest shop even after
        // a payload bind that does not reset the listener.
        viewHolder.uiShop = shop
        if (payloads.isEmpty()) {
            with(viewHolder.binding) {
                shopIcon.apply {
                    clipToOutline = true
                    Picasso.get()
                        .load(viewHolder.uiShop.shop.iconUrl)
                        .into(this, null)
                }
                shopName.text = viewHolder.uiShop.shop.name
                favoriteIcon.apply {
                    setImageResource(
                        if (viewHolder.uiShop.isFavorite) {
                            R.drawable.filled_favorite
                        } else {
                            R.drawable.border_favorite
                        },
                    )
                }

                root.setOnClickListener { onShopClicked(viewHolder.uiShop) }
            }
        } else {
            // Any other first payload leaves the views untouched, though uiShop above was still
            // replaced.
            if (payloads[0] == true) {
                with(viewHolder.binding) {
                    favoriteIcon.apply {
                        setImageResource(
                            if (viewHolder.uiShop.isFavorite) {
                                R.drawable.filled_favorite
                            } else {
                                R.drawable.border_favorite
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        bindShop(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: ShopViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindShop(holder, position, payloads)
    }
}
