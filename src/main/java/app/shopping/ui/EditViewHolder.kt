/*
 * Keeps the edit footer's binding so its click can be set.
 */
package app.shopping.ui

import androidx.recyclerview.widget.RecyclerView
import app.bindings.EditFooterBinding

class EditViewHolder(val binding: EditFooterBinding) : RecyclerView.ViewHolder(binding.root)
