/*
 * A third ApiService client with the same empty client setup and the base URL from
 * CameraApiProvider; it still builds its own OkHttpClient and service.
 */
package app.net.api;

import app.net.base.BaseApiClient;

import okhttp3.OkHttpClient;

public class CameraDetailApiClient extends BaseApiClient<ApiService> {
    public static CameraDetailApiClient instance = new CameraDetailApiClient();

    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public String getBaseUrl() {
        return CameraApiProvider.instance.getBaseUrl();
    }
}
