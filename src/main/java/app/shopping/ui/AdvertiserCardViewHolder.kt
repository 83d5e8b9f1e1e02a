/*
 * Looks up the card's five child views once so binds avoid repeated searches; each !! throws when
 * the inflated layout lacks that id, so both card layouts must contain all five.
 */
package app.shopping.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvatec.uk.R

class AdvertiserCardViewHolder(view: View) : RecyclerView.ViewHolder(view){

    val nameView: TextView = view.findViewById(R.id.advertiser_full_name)!!
    val cashbackView: TextView = view.findViewById(R.id.advertiser_cashback)!!
    val cashbackWasView: TextView = view.findViewById(R.id.advertiser_cashback_was)!!
    val clipContainer: ViewGroup = view.findViewById(R.id.clip_container)!!
    val iconView: ImageView = view.findViewById(R.id.advertiser_icon)!!
}
