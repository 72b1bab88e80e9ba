package org.webrtc.ali.voiceengine.earback;

/**
 * A device maker's hardware earback, driven by HardwareEarbackManager. Results follow the
 * manager's convention: a negative value is a failure.
 */
public interface HardwareEarbackHandler {
    void init();

    boolean isHardwareEarbackSupported();

    int enableHardwareEarback(boolean enable);

    int setHardwareEarbackVolume(int level);

    void destroy();
}
