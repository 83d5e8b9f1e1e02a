/*
 * Wraps any ItemBinding, using its root as the row view.
 */
package app.shopping.ui

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemBinding

class BindingViewHolder<B: ItemBinding>(
    val binding: B
) : RecyclerView.ViewHolder(binding.root)
