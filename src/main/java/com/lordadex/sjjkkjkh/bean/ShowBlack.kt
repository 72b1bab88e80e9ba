/*
 * Carries a single mutable isShow flag.
 */
package com.lordadex.sjjkkjkh.bean

class ShowBlack(var isShow: Boolean)
