/*
 * Holder for one optional resource id, null by default.
 */
package com.lordadex.sjjkkjkh.bean

class GuideBean(var resId: Int? = null)
