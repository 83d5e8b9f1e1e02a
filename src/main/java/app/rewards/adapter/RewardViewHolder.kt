/*
 * Wraps a ListItemBinding so RewardAdapter can reach the row's container view.
 */
package app.rewards.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding

class RewardViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)
