/*
 * A Retrofit client for ApiService that adds no OkHttp settings of its own and reuses the base URL
 * from CameraApiProvider.
 */
package app.net.api;

import app.net.base.BaseApiClient;

import okhttp3.OkHttpClient;

public class CameraApiClient extends BaseApiClient<ApiService> {
    /**
     * This is a shared instance, and LoginSaveRunnable clears its cached fields after login.
     */
    public static CameraApiClient instance = new CameraApiClient();
    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public String getBaseUrl() {
        return CameraApiProvider.instance.getBaseUrl();
    }

}
