/*
 * Shows a list of items in RecyclerView rows that share one layout: onCreateViewHolder inflates it
 * and links each holder back to the adapter, onBindViewHolder hands the item at a position to the
 * subclass's convert, and registered child clicks return through the holder to
 * onItemChildClickListener.
 */
package com.lordadex.sjjkkjkh.base.recyclerviewbase

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表适配器基类：每个 item 用同一布局，子类在 convert 中填充；
 * 通过 BaseViewHolder.addOnClickListener 注册的子 view 点击交给 onItemChildClickListener。
 */
abstract class BaseQuickAdapter<T>(private val layoutResId: Int, data: List<T>?) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null input becomes an empty list, so getItemCount returns 0.
     */
    val data: List<T> = data ?: ArrayList()

    /**
     * Set on the first onCreateViewHolder; reading it earlier throws.
     */
    lateinit var context: Context

    var onItemChildClickListener: OnItemChildClickListener? = null

    interface OnItemChildClickListener {
        fun onItemChildClick(adapter: BaseQuickAdapter<*>, view: View, position: Int): Boolean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        context = parent.context
        val holder = BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false))
        holder.adapter = this
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = convert(holder, data[position])

    override fun getItemCount(): Int = data.size

    protected abstract fun convert(helper: BaseViewHolder, item: T)
}
