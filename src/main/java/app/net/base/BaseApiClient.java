/*
 * Builds one Retrofit service per subclass on first use and caches it. The service uses an
 * OkHttpClient that adds app-identity headers and logs bodies. The service type is read from the
 * subclass's generic argument, so a subclass must extend BaseApiClient<X> directly with a concrete
 * X. getService creates the client, the header interceptor and the factories only while their
 * fields are null, so callers can force a rebuild by nulling those fields, as LoginSaveRunnable
 * does after login.
 */
package app.net.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.lordadex.sjjkkjkh.MyApplication;

import java.lang.reflect.ParameterizedType;
import java.net.Proxy;

import app.main.module.util.HandlerUtils;
import app.net.adapter.ApiCallAdapterFactory;
import app.net.adapter.ApiConverterFactory;
import app.net.common.HeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient<T> {
    /**
     * Each public field is built on the first getService call and reused until it is set back to
     * null.
     */
    public OkHttpClient okHttpClient;
    public T cachedService;
    /**
     * The header values, including the token, are captured once when the interceptor is created,
     * so a changed token is sent only after this field is reset.
     */
    public HeaderInterceptor headerInterceptor;
    public CallAdapter.Factory callAdapterFactory;
    public Converter.Factory converterFactory;
    public Class<T> serviceClass;

    public abstract void configureClient(OkHttpClient.Builder builder);

    public abstract String getBaseUrl();

    @SuppressWarnings("unchecked")
    public BaseApiClient() {
        // Reads T from the direct superclass declaration; for example, CameraApiClient extends
        // BaseApiClient<ApiService> gives ApiService.class. An indirect or raw subclass has no
        // such argument, and this cast throws.
        this.serviceClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T getService() {
        if (cachedService == null) {
            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

            new HttpLoggingInterceptor(new OkHttpLogger(this)).setLevel(HttpLoggingInterceptor.Level.BODY);
            if (okHttpClient == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                if (headerInterceptor == null) {
                    headerInterceptor = new HeaderInterceptor();
                    Context context = MyApplication.getInstance();
                    // The version stays empty if the package lookup fails.
                    String version = "";
                    try {
                        String pkName = context.getPackageName();
                        version = context.getPackageManager()
                                .getPackageInfo(pkName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    headerInterceptor.headers.put("version", version);
                    headerInterceptor.headers.put("platform", "Android");
                    // The time value is the moment the interceptor was built, not the request
                    // time, and it is reused for every request until the interceptor is reset.
                    headerInterceptor.headers.put("time", System.currentTimeMillis() + "");
                    headerInterceptor.headers.put("packageName", MyApplication.getInstance().getPackageName());
                    headerInterceptor.headers.put("type", "2");
                    headerInterceptor.headers.put("channel", "2");
                    headerInterceptor.headers.put("androidVersionCode", AppUtil.getVersionCode(MyApplication.getInstance()) + "");
                    headerInterceptor.headers.put("androidSysVersion", Build.VERSION.RELEASE + "");

                    // The token comes from the account preferences that LoginSaveRunnable writes;
                    // with no token, the authorization header is left out.
                    String token = MyApplication.getInstance().getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE).getString("token", "");
                    if (!TextUtils.isEmpty(token)) {
                        headerInterceptor.headers.put("authorization", token);
                    }
                }
                HttpLoggingInterceptor bodyLogger = new HttpLoggingInterceptor();
                // Keep the auth token out of the request log
                bodyLogger.redactHeader("authorization");
                clientBuilder
                        .addInterceptor(headerInterceptor)
                        .addInterceptor(bodyLogger.setLevel(HttpLoggingInterceptor.Level.BODY));
                // The subclass hook runs after the built-in interceptors are added, so an
                // interceptor it adds sees the extra headers.
                configureClient(clientBuilder);
                // NO_PROXY makes requests bypass any system proxy setting.
                okHttpClient = clientBuilder.proxy(Proxy.NO_PROXY).build();
            }
            // Callbacks run on the main thread, as Retrofit does by itself on a device.
            retrofitBuilder.client(okHttpClient)
                    .baseUrl(getBaseUrl()).callbackExecutor(HandlerUtils.getHandler()::post);
            if (callAdapterFactory == null) {
                callAdapterFactory = new ApiCallAdapterFactory();
            }
            // Retrofit places added adapter factories before its built-in ones, so
            // ApiCallAdapterFactory gets the first chance at each return type.
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            // Converters are tried in the order they are added, so ApiConverterFactory is asked
            // before Gson; Gson accepts any type and must stay last.
            retrofitBuilder.addConverterFactory(new ApiConverterFactory());
            if (converterFactory == null) {
                converterFactory = GsonConverterFactory.create();
            }
            retrofitBuilder.addConverterFactory(converterFactory);
            cachedService = retrofitBuilder
                    .build()
                    .create(serviceClass);
        }
        return cachedService;
    }

    public final String lineSeparator = System.getProperty("line.separator");
}
