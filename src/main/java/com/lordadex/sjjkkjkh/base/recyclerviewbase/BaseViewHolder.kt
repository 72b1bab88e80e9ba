/*
 * Row holder whose setters return itself for chaining; addOnClickListener forwards a child view's
 * click, with the current adapter position, to the owning adapter's listener.
 */
package com.lordadex.sjjkkjkh.base.recyclerviewbase

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var adapter: BaseQuickAdapter<*>? = null

    /** 子 view 的点击交给适配器的 onItemChildClickListener */
    fun addOnClickListener(viewId: Int): BaseViewHolder {
        itemView.findViewById<View>(viewId).setOnClickListener { view ->
            val owner = adapter ?: return@setOnClickListener
            owner.onItemChildClickListener?.onItemChildClick(owner, view, bindingAdapterPosition)
        }
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): BaseViewHolder {
        // INVISIBLE keeps the view's space in the row, unlike GONE.
        itemView.findViewById<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
