package app.shopping.ui

import app.bindings.AdvertiserBannerBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the inflated banner binding for one advertiser row.
 */
class AdvertiserViewHolder(val binding: AdvertiserBannerBinding) : RecyclerView.ViewHolder(binding.root)
