package com.alivc.rtc.share;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * State of one screen share. The sharer sets instance and the requesting state, then starts
 * ScreenCaptureAssistantActivity, which asks for consent and hands the result back here.
 */
public class ScreenShareControl {
    public static final int idleState = 0;
    public static final int requestingState = 1;
    public static final int sharingState = 2;

    public static ScreenShareControl instance;

    public final AtomicInteger shareState = new AtomicInteger(idleState);
    public MediaProjectionManager mediaProjectionManager;
    public MediaProjection mediaProjection;
    public ShareListener shareListener;

    public interface ShareListener {
        void onError(int errorCode, String errorMsg);
    }

    public void updateShareState(int state) {
        shareState.set(state);
    }

    /**
     * Consent given: takes the MediaProjection and shares. Refused: back to idle, and the
     * listener hears the result code.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            updateShareState(idleState);
            if (shareListener != null) {
                shareListener.onError(resultCode, "screen capture not permitted, request " + requestCode);
            }
            return;
        }
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        updateShareState(sharingState);
    }
}
