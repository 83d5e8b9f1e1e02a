/*
 * Keeps a coupon row's binding for reuse across binds.
 */
package app.shopping.ui

import androidx.recyclerview.widget.RecyclerView
import app.bindings.CouponListItemBinding

class CouponViewHolder(val binding: CouponListItemBinding) : RecyclerView.ViewHolder(binding.root)
