package app.shopping.ui

import androidx.appcompat.widget.P1_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the inflated P1_2 binding for one advertiser row.
 */
class AdvertiserViewHolder(val binding: P1_2) : RecyclerView.ViewHolder(binding.root)
