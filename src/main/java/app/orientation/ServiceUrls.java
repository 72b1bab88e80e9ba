package app.orientation;

import android.content.Context;

/**
 * The addresses of the user agreement and the privacy policy. Their host is the setting
 * web.pages.url (a system property), this machine by default.
 */
public class ServiceUrls {
    public static String baseUrl() {
        return System.getProperty("web.pages.url", "http://127.0.0.1:8080/");
    }

    public static String userUrl(Context context) {
        return baseUrl() + "user_agreement.html";
    }

    public static String secretUrl(Context context) {
        return baseUrl() + "privacy_policy.html";
    }
}
