package app.orientation;

import com.hhjz.adlib.adUtils.interceptors.ADSDKListener;

/**
 * The SDK's answer to an ad request of AdHelper, handed on to the caller's listener if it gave one.
 */
public class AdLoadCallback implements ADSDKListener {
    public final AdHelper adHelper;
    public final ADSDKListener listener;

    public AdLoadCallback(AdHelper adHelper, ADSDKListener listener) {
        this.adHelper = adHelper;
        this.listener = listener;
    }

    @Override
    public void skip() {
        if (listener != null) listener.skip();
    }

    @Override
    public void success() {
        if (listener != null) listener.success();
    }

    @Override
    public void show() {
        if (listener != null) listener.show();
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        if (listener != null) listener.error(errorCode, errorMsg);
    }
}
