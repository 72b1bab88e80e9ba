// Stand-in for the camera API server behind CameraApiProvider's base URL (the fixed address in the
// code is never called here). A small working server on this machine: it keeps users, the cameras
// bound to each user and each camera's state in memory and answers ApiService's six POST endpoints
// the way JsonResultCallback and TypedJsonCallback read them: {"code":100,"content":...} on success,
// another code with "message" otherwise.
// Start: CameraApiServer <port>; the app reaches it with -Dcamera.api.url=http://127.0.0.1:<port>/api/jiankong/
// wx/login takes {"deviceId"} and answers {"userId","authorization"} (LoginInfo); the other endpoints
// need that authorization header and the fields the app's callers put (userId, cameraId, camera fields).
package app.net.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class CameraApiServer {
    public static final String PATH = "/api/jiankong/";
    public static final int OK = 100, BAD_FIELD = 101, UNKNOWN_CAMERA = 102, NOT_LOGGED_IN = 401, NO_SUCH_API = 404;
    /** The camera fields that user/reportCameraDetail may change (MonitorInfoBean's, less the derived ones). */
    static final String[] REPORTED = {"cameraName", "pushStreamStatus", "pushStreamCamera", "pushStreamElectricity",
            "volume", "focusStatus", "orientationStatus", "clarity"};

    final HttpServer server;
    final Map<String, String> userByToken = new HashMap<>();
    final Map<String, String> userByDevice = new HashMap<>();
    final Map<String, Set<String>> camerasByUser = new HashMap<>();
    final Map<String, JsonObject> cameras = new HashMap<>();

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public CameraApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        CameraApiServer server = new CameraApiServer(Integer.parseInt(args[0]));
        System.out.println("Camera API stand-in at " + server.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            if (!"POST".equals(exchange.getRequestMethod()))
                throw new Failure(NO_SUCH_API, "只支持POST请求");
            JsonElement body;
            try {
                body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Failure(BAD_FIELD, "请求内容不是JSON");
            }
            if (!body.isJsonObject())
                throw new Failure(BAD_FIELD, "请求内容不是JSON对象");
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? exchange.getLocalAddress().getHostString() : host.replaceFirst(":\\d+$", "");
            JsonElement content = answer(exchange.getRequestURI().getPath().substring(PATH.length()),
                    body.getAsJsonObject(), exchange.getRequestHeaders().getFirst("authorization"), host);
            answer.addProperty("code", OK);
            answer.add("content", content);
        } catch (Failure f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonElement answer(String endpoint, JsonObject body, String token, String host) {
        if (endpoint.equals("wx/login"))
            return login(field(body, "deviceId"));
        String user = token == null ? null : userByToken.get(token);
        if (user == null)
            throw new Failure(NOT_LOGGED_IN, "请先登录");
        switch (endpoint) {
            case "user/getCameraList": {
                JsonArray list = new JsonArray();
                for (String cameraId : camerasOf(body, user))
                    list.add(cameras.get(cameraId));
                return list;
            }
            case "user/addUserCamera": {
                String cameraId = field(body, "cameraId");
                if (!camerasOf(body, user).add(cameraId))
                    throw new Failure(BAD_FIELD, "该摄像头已添加");
                return cameras.computeIfAbsent(cameraId, id -> newCamera(id, host));
            }
            case "user/getCameraDetail":
                camerasOf(body, user);
                return camera(body);
            case "user/reportCameraDetail": {
                JsonObject camera = camera(body);
                for (String name : REPORTED) {
                    JsonElement value = body.get(name);
                    if (value == null || value.isJsonNull())
                        continue;
                    if (!value.isJsonPrimitive())
                        throw new Failure(BAD_FIELD, "参数" + name + "有误");
                    camera.addProperty(name, value.getAsString());
                }
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                camera.addProperty("reportTime", iso.format(new Date()));
                return camera;
            }
            case "user/delUserCamera": {
                JsonObject camera = camera(body);
                if (!camerasOf(body, user).remove(camera.get("cameraId").getAsString()))
                    throw new Failure(UNKNOWN_CAMERA, "未添加该摄像头");
                return camera;
            }
            default:
                throw new Failure(NO_SUCH_API, "没有这个接口：" + endpoint);
        }
    }

    /** A device logs in as the same user each time, with a new token. */
    JsonObject login(String deviceId) {
        String userId = userByDevice.computeIfAbsent(deviceId, d -> String.valueOf(userByDevice.size() + 1));
        String token = UUID.randomUUID().toString();
        userByToken.put(token, userId);
        JsonObject info = new JsonObject();
        info.addProperty("userId", userId);
        info.addProperty("authorization", token);
        return info;
    }

    /** The cameras of the logged-in user, whose id the body's userId must be. */
    Set<String> camerasOf(JsonObject body, String user) {
        if (!field(body, "userId").equals(user))
            throw new Failure(BAD_FIELD, "userId与登录用户不符");
        return camerasByUser.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    JsonObject camera(JsonObject body) {
        JsonObject camera = cameras.get(field(body, "cameraId"));
        if (camera == null)
            throw new Failure(UNKNOWN_CAMERA, "摄像头不存在");
        return camera;
    }

    /** A camera's stream addresses come from its cameraId, on the host the app reached this server by. */
    static JsonObject newCamera(String cameraId, String host) {
        String path = host + "/live/" + URLEncoder.encode(cameraId, StandardCharsets.UTF_8);
        JsonObject camera = new JsonObject();
        camera.addProperty("cameraId", cameraId);
        camera.addProperty("pushStreamUrl", "rtmp://" + path);
        camera.addProperty("pullStreamUrl", "http://" + path + ".flv");
        return camera;
    }

    static String field(JsonObject body, String name) {
        JsonElement value = body.get(name);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty())
            throw new Failure(BAD_FIELD, "缺少参数" + name);
        return value.getAsString();
    }
}
