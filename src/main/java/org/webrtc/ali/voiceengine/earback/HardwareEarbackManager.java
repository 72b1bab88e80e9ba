/*
 * Acts as a single per-process entry point for hardware ear monitoring. It forwards volume,
 * enable, init, destroy and support queries to a HardwareEarbackHandler. Each method logs its
 * call. While handler is null, the int methods return -1, isSupported returns false, and init and
 * destroy do nothing. When a handler is present, any exception it throws is caught and logged with
 * its message, and the same default is returned.
 */
package org.webrtc.ali.voiceengine.earback;

import android.content.Context;
import android.os.Build;

import org.webrtc.utils.AlivcLog;

public class HardwareEarbackManager {

    private static final String tag = "HardwareEarbackManager";
    /**
     * Every forwarding method checks this for null before use.
     */
    private HardwareEarbackHandler handler = null;

    private HardwareEarbackManager(Context context) {
        // The brand is trimmed and lowercased before logging and matching, so "Xiaomi " and
        // "xiaomi" compare the same.
        String brand = Build.BRAND.trim().toLowerCase();
        AlivcLog.i(tag, "HardwareEarbackManager, brand: " + brand);
        // Brand is only inspected; no handler is installed, so every call falls back to its default result.
        if (!brand.contains("vivo") && !brand.contains("oppo") && !brand.contains("xiaomi") && !brand.contains("huawei")) {
            brand.contains("honor");
        }
    }

    private static HardwareEarbackManager sInstance = null;

    /**
     * Double-checked creation: only the first call's context reaches the constructor, and later
     * contexts are ignored.
     */
    public static HardwareEarbackManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HardwareEarbackManager.class) {
                if (sInstance == null) {
                    sInstance = new HardwareEarbackManager(context);
                }
            }
        }
        return sInstance;
    }
    
    /**
     * Returns the handler's result, or -1 when there is no handler or the handler throws.
     */
    public int setVolume(int level) {
        AlivcLog.i(tag, "HardwareEarbackManager, setHardwareEarbackVolume");
        try {
            if (this.handler != null) {
                return this.handler.setHardwareEarbackVolume(level);
            }
        } catch (Exception e) {
            AlivcLog.e(tag, "HardwareEarbackManager, setHardwareEarbackVolume error: " + e.getMessage());
        }
        return -1;
    }
    
    /**
     * Returns the handler's result, or -1 when there is no handler or the handler throws.
     */
    public int enableEarback(boolean enable) {
        AlivcLog.i(tag, "HardwareEarbackManager, enableHardwareEarback");
        try {
            if (this.handler != null) {
                return this.handler.enableHardwareEarback(enable);
            }
        } catch (Exception e) {
            AlivcLog.e(tag, "HardwareEarbackManager, enableHardwareEarback error: " + e.getMessage());
        }
        return -1;
    }

    public void destroy() {
        AlivcLog.i(tag, "HardwareEarbackManager, destroy");
        try {
            if (this.handler != null) {
                this.handler.destroy();
            }
        } catch (Exception e) {
            AlivcLog.e(tag, "HardwareEarbackManager, destroy error: " + e.getMessage());
        }
    }

    public void init() {
        AlivcLog.i(tag, "HardwareEarbackManager, init ");
        try {
            if (this.handler != null) {
                this.handler.init();
            }
        } catch (Exception e) {
            AlivcLog.e(tag, "HardwareEarbackManager, init error: " + e.getMessage());
        }
    }
    
    /**
     * Returns false both when no handler exists and when the handler's check throws, so callers
     * cannot tell these cases apart.
     */
    public boolean isSupported() {
        AlivcLog.i(tag, "HardwareEarbackManager, isHardwareEarbackSupported");
        try {
            if (this.handler != null) {
                return this.handler.isHardwareEarbackSupported();
            }
        } catch (Exception e) {
            AlivcLog.e(tag, "HardwareEarbackManager, isHardwareEarbackSupported error: " + e.getMessage());
        }
        return false;
    }
}
