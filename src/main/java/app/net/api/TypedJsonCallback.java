/*
 * Works like JsonResultCallback, but decodes the content field into responseType with the shared
 * Gson instance before calling onSuccess. A String type receives the content text unchanged. A
 * null type or a missing content field yields onSuccess(null). Other codes, non-200 statuses,
 * transport failures, and I/O, JSON or Gson syntax errors end in onFailure. A null listener makes
 * both callbacks do nothing.
 */
package app.net.api;

import app.net.common.ResultCallback;
import app.orientation.GsonHolder;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypedJsonCallback implements Callback<ResponseBody> {
    public final ResultCallback listener;
    /**
     * This is a raw Class, so onSuccess receives an Object that the caller must cast to this type.
     */
    public final Class responseType;

    public TypedJsonCallback(ResultCallback listener, Class responseType) {
        this.listener = listener;
        this.responseType = responseType;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null)
            listener.onFailure("", "", null);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Returning early here means a null listener is never reached on either path below.
        if (listener == null)
            return;
        try {
            if (response.code() == 200) {
                String str = response.body().string();
                JSONObject json = new JSONObject(str);
                int code = json.getInt("code");
                if (code == 100) {
                    if (json.has("content") && responseType != null) {
                        if (responseType == String.class) {
                            listener.onSuccess(json.optString("content"));
                        } else {
                            // optString turns an object, array or string value into text for Gson
                            // to parse. For example, content {"id":1} with a bean type becomes
                            // that bean with id 1.
                            String jsonStr = json.optString("content");
                            Object data = GsonHolder.getInstance().getGson().fromJson(jsonStr, responseType);
                            listener.onSuccess(data);
                        }
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    if (json.has("content"))
                        listener.onFailure("" + code, json.getString("message"), json.getString("content"));
                    else
                        listener.onFailure("" + code, json.getString("message"), null);
                }
            } else {
                listener.onFailure("",response.message(), null);
            }
        } catch (IOException | JSONException | JsonSyntaxException e) {
            e.printStackTrace();
            // Only the three caught exception types are reported; other runtime exceptions,
            // including any thrown by the listener, propagate out of onResponse.
            listener.onFailure("", "", null);
        }
    }
}
