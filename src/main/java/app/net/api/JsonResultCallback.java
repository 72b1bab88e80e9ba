/*
 * Adapts a Retrofit ResponseBody callback to ResultCallback by reading the reply as JSON and
 * branching on its code field. An HTTP 200 reply with code 100 yields onSuccess with the content
 * array, or with null when content is absent. Any other code yields onFailure carrying the code,
 * the message and the content text. Non-200 statuses, transport failures and parse errors also end
 * in onFailure.
 */
package app.net.api;

import app.net.common.ResultCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JsonResultCallback implements Callback<ResponseBody> {
    public final ResultCallback listener;

    public JsonResultCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null)
            listener.onFailure("", "", null);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.code() == 200) {
                // string() reads the whole body and closes it, so the body can be read only once.
                String str = response.body().string();
                JSONObject json = new JSONObject(str);
                int code = json.getInt("code");
                System.out.println("" + json.toString());
                if (code == 100) {
                    if (json.has("content")) {
                        // The content must be a JSON array here; an object or a string would throw
                        // and end in the catch below.
                        Object o = json.getJSONArray("content");
                        listener.onSuccess(o);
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
                // An empty code marks a failure that carries no server code, only the HTTP status
                // message.
                listener.onFailure("", response.message(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This catch takes any exception, including a missing code or message key and an
            // exception thrown by the listener itself, and reports it with empty strings.
            listener.onFailure("", "", null);
        }
    }
}
