// Stand-in for the SDK's event reporter, which uploads push events to the vendor's log server.
// It builds each record (scene, session, sequence number, category, name, parameters) from what the
// pusher passes, writes it to the debug log and sends nothing.
package com.alivc.live.biz.logreport.core;

import android.content.Context;

import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;

import org.webrtc.utils.AlivcLog;

import java.util.Map;
import java.util.UUID;

public class LiveEventReporter {
    private static final String TAG = "LiveEventReporter";

    public enum ReportScene {
        SCENE_PUSH
    }

    private final ReportScene scene;
    private String mode = "";
    private String sessionId = "";
    private int sequence;

    public LiveEventReporter(Context context, ReportScene scene) {
        this.scene = scene;
    }

    public void init(LivePusherApi pusher, AlivcLivePushConfig config) {
        mode = config == null ? "" : config.getLivePushMode().getName();
        startNewSession();
    }

    /** Each push gets its own session id; records are numbered from 1 within it. */
    public synchronized void startNewSession() {
        sessionId = UUID.randomUUID().toString();
        sequence = 0;
    }

    public void report(AlivcLivePushConstants.LogEvent category, String name, Map<String, String> params) {
        record(category.name(), name, params, AlivcLivePushMonitorLevel.ALL);
    }

    public void report(AlivcLivePushConstants.LiveLogEvent event, String name, Map<String, String> params) {
        record(event.category.name(), name, params, AlivcLivePushMonitorLevel.ALL);
    }

    public void report(AlivcLivePushConstants.LiveLogEvent event, String name, Map<String, String> params, AlivcLivePushMonitorLevel level) {
        record(event.category.name(), name, params, level);
    }

    public void reportEvent(AlivcLivePushConstants.LiveLogEvent event, String name, Map<String, String> params) {
        report(event, name, params);
    }

    public void sendEvent(AlivcLivePushConstants.LiveLogEvent event, String category, Map<String, String> args) {
        record(event.category.name(), category, args, AlivcLivePushMonitorLevel.ALL);
    }

    /** A report whose parameters come as one string (a JSON object). */
    public void report(AlivcLivePushConstants.LiveLogEvent event, String name, String info) {
        record(event.category.name(), name, java.util.Collections.singletonMap("info", info), AlivcLivePushMonitorLevel.ALL);
    }

    public void reportEvent(AlivcLivePushConstants.LiveLogEvent event, String name, String info) {
        report(event, name, info);
    }

    public void release() {
        AlivcLog.d(TAG, scene + " session " + sessionId + " ended after " + sequence + " records");
    }

    private synchronized void record(String category, String name, Map<String, String> params, AlivcLivePushMonitorLevel level) {
        sequence++;
        AlivcLog.d(TAG, scene + "/" + mode + " " + sessionId + "#" + sequence + " [" + level + "] " + category + ":" + name + " " + params);
    }
}
