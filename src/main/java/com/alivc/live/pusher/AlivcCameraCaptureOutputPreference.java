package com.alivc.live.pusher;

/**
 * 互动模式摄像头采集的输出偏好: 自动, 性能优先, 预览画质优先
 */
@Visible
public enum AlivcCameraCaptureOutputPreference {
    AUTO,
    PERFORMANCE,
    PREVIEW
}
