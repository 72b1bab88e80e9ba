/*
 * Mutable record of one camera's reported status, with every field nullable except isLast.
 */
package com.lordadex.sjjkkjkh.bean

import java.util.Date

class MonitorInfoBean {
    /**
     * ItemMonitorAdapter uses this as the SharedPreferences key for the stored duration in
     * seconds.
     */
    var cameraId: String? = null //摄像头代码
    var cameraName: String? = null //摄像头描述
    var reportTime: Date? = null //上报信息时间
    var pushStreamStatus: String? = null //推流状态
    var pushStreamUrl: String? = null //推流URL
    var pushStreamCamera: String? = null
    var pushStreamElectricity: String? = null
    var pullStreamUrl: String? = null //拉流URL
    var volume: String? = null //当前音量
    var focusStatus: String? = null  //是否对焦
    var orientationStatus: String? = null  //是否竖屏
    var clarity: String? = null //清晰指数
    /**
     * When true, ItemMonitorAdapter shows only the left container for this row.
     */
    var isLast: Boolean = false
}
