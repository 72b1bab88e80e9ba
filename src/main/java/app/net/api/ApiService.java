/*
 * Declares the Retrofit endpoints as POST calls under user/ and wx/. Each call sends a raw
 * RequestBody that the caller builds and returns an undecoded ResponseBody, which
 * JsonResultCallback or TypedJsonCallback then parse.
 */
package app.net.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("user/getCameraList")
    Call<ResponseBody> getCameraList(@Body RequestBody requestBody);

    @POST("user/addUserCamera")
    Call<ResponseBody> addUserCamera(@Body RequestBody requestBody);

    @POST("user/getCameraDetail")
    Call<ResponseBody> getCameraDetail(@Body RequestBody requestBody);

    /**
     * The path starts with wx rather than user, but it still resolves against the same base URL.
     */
    @POST("wx/login")
    Call<ResponseBody> wxLogin(@Body RequestBody requestBody);

    @POST("user/reportCameraDetail")
    Call<ResponseBody> reportCameraDetail(@Body RequestBody requestBody);

    @POST("user/delUserCamera")
    Call<ResponseBody> deleteUserCamera(@Body RequestBody body);
}
