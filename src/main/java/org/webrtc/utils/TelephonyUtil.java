package org.webrtc.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 监听通话状态, 转给 {@link CallStateCallback}. register 开始监听, unregister 停止.
 */
public class TelephonyUtil {
    private static final String TAG = "TelephonyUtil";

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    public void register(Context context, final CallStateCallback stateCallback) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    stateCallback.onCallStateRinging();
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    stateCallback.onCallStateOffHook();
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    stateCallback.onCallStateIdle();
                }
            }
        };
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without READ_PHONE_STATE the call state cannot be watched; pushing goes on.
            AlivcLog.w(TAG, "no permission to listen to the call state: " + e.getMessage());
            phoneStateListener = null;
        }
    }

    public void unregister() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
        telephonyManager = null;
    }
}
