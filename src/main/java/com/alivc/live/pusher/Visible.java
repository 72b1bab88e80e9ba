package com.alivc.live.pusher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记对外可见的 SDK 类型, 混淆时保留
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Visible {
}
