package com.alivc.live.pusher;

/**
 * 预览 Surface 的状态
 */
@Visible
public enum SurfaceStatus {
    UNINITED,
    CREATED,
    CHANGED,
    DESTROYED,
    RECREATED
}
