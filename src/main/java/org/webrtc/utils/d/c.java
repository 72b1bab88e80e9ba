package org.webrtc.utils.d;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.webrtc.utils.AlivcLog;

/**
 * 监听通话状态, 转给 {@link b}. a(Context, b) 开始监听, a() 停止.
 */
public class c {
    private static final String TAG = "TelephonyUtil";

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    public void a(Context context, final b stateCallback) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    stateCallback.a();
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    stateCallback.b();
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    stateCallback.c();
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

    public void a() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
        telephonyManager = null;
    }
}
