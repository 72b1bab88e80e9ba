/*
 * Empty class with no state; its instances are distinguishable only by type.
 */
package com.lordadex.sjjkkjkh.bean

class HotSetUpToFront
