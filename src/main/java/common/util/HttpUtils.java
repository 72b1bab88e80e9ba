package common.util;

import app.net.api.CameraApiProvider;
import app.net.api.TypedJsonCallback;
import app.net.common.ResultCallback;
import app.orientation.GsonHolder;

import com.lordadex.sjjkkjkh.bean.LoginInfo;
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The app's network helper: JSON request bodies, requests read by TypedJsonCallback, and the
 * camera detail and report calls.
 */
public class HttpUtils {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The user of the last login. */
    public static LoginInfo loginInfo;

    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    public static RequestBody toRequestBody(Map<String, ?> map) {
        return RequestBody.create(GsonHolder.getInstance().getGson().toJson(map), JSON);
    }

    public static void request(Call<ResponseBody> call, ResultCallback callback, Class<?> responseType) {
        call.enqueue(new TypedJsonCallback(callback, responseType));
    }

    /** user/getCameraDetail: the callback gets a MonitorInfoBean. */
    public static void getCameraInfo(String cameraId, String userId, ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("cameraId", cameraId);
        map.put("userId", userId);
        request(CameraApiProvider.getApi().getCameraDetail(toRequestBody(map)), callback, MonitorInfoBean.class);
    }

    /** user/reportCameraDetail with the camera's fields; a null field keeps its stored value. */
    public static void updateCamera(String cameraId, String clarity, String pushStreamCamera, String pushStreamElectricity,
                                    String pushStreamStatus, String cameraName, String focusStatus,
                                    String orientationStatus, int type, ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("cameraId", cameraId);
        map.put("clarity", clarity);
        map.put("pushStreamCamera", pushStreamCamera);
        map.put("pushStreamElectricity", pushStreamElectricity);
        map.put("pushStreamStatus", pushStreamStatus);
        map.put("cameraName", cameraName);
        map.put("focusStatus", focusStatus);
        map.put("orientationStatus", orientationStatus);
        map.put("type", type);
        request(CameraApiProvider.getApi().reportCameraDetail(toRequestBody(map)), callback, String.class);
    }
}
