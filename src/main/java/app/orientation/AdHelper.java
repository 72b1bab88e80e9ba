package app.orientation;

import android.content.Context;
import android.view.ViewGroup;

import com.hhjz.adlib.HHADSDK;
import com.hhjz.adlib.adUtils.interceptors.ADSDKListener;

/**
 * The app's ads through HHADSDK: interstitials and feed ads by slot. The listener may be null.
 */
public class AdHelper {
    private static AdHelper instance;

    /** When the last tab ad was requested (TabChangeObserver). */
    public long lastLoadTime;

    public static synchronized AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public void showInterstitialAd(Context context, int slot, String label, ADSDKListener listener) {
        HHADSDK.loadInner(context, String.valueOf(slot), label, new AdLoadCallback(this, listener));
    }

    public void loadFeedAd(Context context, ViewGroup container, int slot, String label, ADSDKListener listener) {
        HHADSDK.loadFeed(context, container, String.valueOf(slot), label, new AdLoadCallback(this, listener));
    }
}
