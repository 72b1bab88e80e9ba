/*
 * Owns the base URL that the ApiService clients share, and exposes its own cached service through
 * the static getApi.
 */
package app.net.api;

import app.net.base.BaseApiClient;

import okhttp3.OkHttpClient;

public class CameraApiProvider extends BaseApiClient<ApiService> {
    public static CameraApiProvider instance = new CameraApiProvider();

    public static ApiService getApi() {
        return instance.getService();
    }
    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public String getBaseUrl() {
        // The camera.api.url system property overrides the built-in default. Retrofit requires a
        // base URL to end with a slash, so any override must end with one too.
        return System.getProperty("camera.api.url", "http://203.0.113.1:2010/api/jiankong/");
    }
}
