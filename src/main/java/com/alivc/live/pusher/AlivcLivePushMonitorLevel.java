/*
 * Three levels in declaration order, so ordinal() gives NONE 0, CUT 1 and ALL 2.
 */
package com.alivc.live.pusher;

/**
 * 埋点上报级别
 */
@Visible
public enum AlivcLivePushMonitorLevel {
    NONE,
    CUT,
    ALL
}
