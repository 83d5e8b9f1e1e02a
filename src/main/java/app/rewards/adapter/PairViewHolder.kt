/*
 * Wraps a ClickTracker binding; construction throws ClassCastException unless binding.root is a
 * ConstraintLayout.
 */
package app.rewards.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.tracking.ClickTracker

class PairViewHolder(val binding: ClickTracker) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
