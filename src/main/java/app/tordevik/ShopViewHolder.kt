/*
 * Holds one row's binding and the UiShop that ShopAdapter last bound to it.
 */
package app.tordevik

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ShopItemBinding

class ShopViewHolder(val binding: ShopItemBinding) : RecyclerView.ViewHolder(binding.root) {
    lateinit var uiShop: UiShop

    companion object {
        const val viewType = 0
    }
}
