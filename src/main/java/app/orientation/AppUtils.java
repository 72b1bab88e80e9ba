package app.orientation;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.UUID;

/**
 * UI helpers and the account preferences (file JUZHEN_Account_DATA: token, userId, watch seconds per
 * camera, the ruler's calibration scale).
 */
public class AppUtils {
    public static final String PREFS = "JUZHEN_Account_DATA";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The user the login stored, "" before it. */
    public static String getUserId(Context context) {
        return prefs(context).getString("userId", "");
    }

    /** The system's ANDROID_ID, or else an id made once and kept. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = prefs(context).getString("deviceId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveCalibrationScale(Context context, float scale) {
        prefs(context).edit().putFloat("calibration_scale", scale).apply();
    }

    /** The ruler's calibration scale, 1.0 until one is stored. */
    public static float getCalibrationScale(Context context) {
        return prefs(context).getFloat("calibration_scale", 1.0f);
    }
}
