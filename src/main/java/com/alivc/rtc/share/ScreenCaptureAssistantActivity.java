/*
 * Acts as a short-lived, untitled activity that asks for screen-capture permission on behalf of
 * the process-wide ScreenShareControl.instance. It hands the result back to that control and then
 * finishes. The control is held only through a weak reference, which is cleared before finishing
 * on both the error path and the result path. If the system permission screen cannot be launched,
 * the control is reset to its idle state and its listener gets an error code and message.
 */
package com.alivc.rtc.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.Window;

import com.alivc.rtc.storage.AlivcLog;

import java.lang.ref.WeakReference;

public class ScreenCaptureAssistantActivity extends Activity {

    /**
     * Set in onCreate and nulled in finishWithError and onActivityResult, so the activity never
     * keeps the control alive.
     */
    public WeakReference<ScreenShareControl>   shareControlRef;
    public final String                logTag = "ScreenCaptureAssistantActivity";


    /**
     * If the control has already been collected, both the state reset and the listener call are
     * skipped, but the activity still finishes.
     */
    private void finishWithError(int errorCode, String errorMsg) {
        ScreenShareControl shareControl = shareControlRef.get();
        if (null != shareControl) {
            shareControl.updateShareState(shareControl.idleState);
            if (shareControl.shareListener != null) {
                shareControl.shareListener.onError(errorCode, errorMsg);
            }
        }
        shareControlRef = null;
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Without a shared control there is nobody to report to, so the activity closes before
        // asking for anything.
        ScreenShareControl shareControl = ScreenShareControl.instance;
        if (null == shareControl) {
            AlivcLog.error(logTag, logTag + " onCreate shareControl = null");
            finish();
            return;
        }
        shareControlRef = new WeakReference<ScreenShareControl>(shareControl);
        // The manager is cached on the shared control, so the first run fetches it from the system
        // and later runs reuse it.
        if (null == shareControl.mediaProjectionManager) {
            shareControl.mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

        MediaProjectionManager mediaProjectionManager = shareControl.mediaProjectionManager;
        if (null == mediaProjectionManager) {
            AlivcLog.error(logTag, logTag + " onCreate mMediaProjectManager = null");
            return;
        }
        try {
            // The request code is not checked here. It reaches handleActivityResult unchanged,
            // together with the result.
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 0x3e9);
        } catch (ActivityNotFoundException e) {
            AlivcLog.error(logTag, logTag + " onCreate MediaProjectionPermissionActivity not exist");

            finishWithError(0x01010453, "MediaProjectionPermissionActivity not exist");
            return;
        } catch (Exception ex) {
            AlivcLog.error(logTag, logTag + " onCreate startActivityForResult error");

            finishWithError(0x01010453, "startActivityForResult");
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ScreenShareControl shareControl = shareControlRef.get();
        // A result is forwarded only if the control is still reachable and its shareState is not
        // 0. Otherwise it is dropped, and the activity just finishes.
        if (null != shareControl && shareControl.shareState.get() != 0) {
            shareControl.handleActivityResult(requestCode, resultCode, data);
        }
        shareControlRef = null;
        finish();
    }

}
