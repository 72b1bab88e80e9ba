package org.webrtc.utils;

/**
 * 通话状态回调: 来电响铃, 通话中 (摘机), 空闲
 */
public interface CallStateCallback {
    void onCallStateRinging();

    void onCallStateOffHook();

    void onCallStateIdle();
}
