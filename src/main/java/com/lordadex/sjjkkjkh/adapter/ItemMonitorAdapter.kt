/*
 * Binds each monitor list row: the last row shows only its left container, and every other row
 * shows the camera name and a monitoring duration. The duration is read from private
 * SharedPreferences, keyed by the row's cameraId, as a count of seconds. The rows' text and
 * right_text views are registered for click handling on every bind.
 */
package com.lordadex.sjjkkjkh.adapter

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.base.recyclerviewbase.BaseQuickAdapter
import com.lordadex.sjjkkjkh.base.recyclerviewbase.BaseViewHolder
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean
import com.lordadex.sjjkkjkh.databinding.LayoutHomeMonitorItemBinding

class ItemMonitorAdapter(mData: List<MonitorInfoBean>) :
    BaseQuickAdapter<MonitorInfoBean>(R.layout.layout_home_monitor_item, mData) {
    override fun convert(helper: BaseViewHolder, bean: MonitorInfoBean) {
        helper.addOnClickListener(R.id.text)
        helper.addOnClickListener(R.id.right_text)
        // The non-null assertion throws if bind returns null for this item view.
        val bi = DataBindingUtil.bind<LayoutHomeMonitorItemBinding>(helper.itemView)!!
        // When isLast is set, the name and duration are never filled in, so those views keep
        // whatever they held before.
        if (bean.isLast) {
            bi.leftContainer.visibility = View.VISIBLE
            bi.rightContainer.visibility = View.GONE
        } else {
            bi.leftContainer.visibility = View.GONE
            bi.rightContainer.visibility = View.VISIBLE
            bi.rightText.text =
                if (bean.cameraName.isNullOrBlank()) {
                    "摄像头${helper.position + 1}"
                } else {
                    bean.cameraName
                }

            // An absent key yields 0, which renders as "0秒".
            val time =
                context.getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE)
                    .getLong(bean.cameraId, 0)
            // stored time is in seconds; shown as hours / minutes / seconds
            val hours = time / 3600
            val minutes = time % 3600 / 60
            val seconds = time % 60
            val duration = StringBuilder()
            // Seconds are dropped only when both hours and minutes are nonzero, e.g. 3725 gives
            // "1小时2分钟" but 3605 gives "1小时5秒".
            if (hours > 0 && minutes > 0) {
                duration.append(hours)
                duration.append("小时")
                duration.append(minutes)
                duration.append("分钟")
            } else {
                if (hours > 0) {
                    duration.append(hours)
                    duration.append("小时")
                }
                if (minutes > 0) {
                    duration.append(minutes)
                    duration.append("分钟")
                }
                duration.append(seconds)
                duration.append("秒")
            }
            bi.leftText.text = "监控时长：" + duration.toString()
        }

    }
}
