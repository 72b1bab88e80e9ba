package org.webrtc.utils.d;

/**
 * 通话状态回调: a() 来电响铃, b() 通话中 (摘机), c() 空闲
 */
public interface b {
    void a();

    void b();

    void c();
}
