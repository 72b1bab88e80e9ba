/*
 * An OkHttp interceptor that appends each entry of its headers map to every outgoing request, logs
 * the method and URL, and passes the request on.
 */
package app.net.common;

import androidx.annotation.NonNull;

import app.log.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * The map is read on every request, so entries changed after the client is built still apply
     * to later requests.
     */
    public Map<String, String> headers = new HashMap<>();

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Headers.Builder builder = oldRequest.headers().newBuilder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // A null value is sent as an empty header rather than skipped.
            if (value == null)
                value = "";
            // add appends, so a header the request already has is sent twice rather than replaced.
            builder.add(key, value);
        }
        Request request = oldRequest.newBuilder()
                .headers(builder.build())
                .build();
        LogUtils.log("NetRequest", request.method() + " " + request.url().toString());
        return chain.proceed(request);
    }
}
