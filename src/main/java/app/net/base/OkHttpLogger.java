package app.net.base;

import androidx.annotation.NonNull;

import app.log.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes the HTTP log lines of an API client to the app's log.
 */
public class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    public final BaseApiClient<?> client;

    public OkHttpLogger(BaseApiClient<?> client) {
        this.client = client;
    }

    @Override
    public void log(@NonNull String message) {
        LogUtils.log(client.getClass().getSimpleName(), message);
    }
}
