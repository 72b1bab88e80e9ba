/*
 * Background music hooks with empty bodies, covering start, stop, pause, resume, progress,
 * completion and two failure cases. A subclass overrides only the hooks it needs.
 */
package com.alivc.live.pusher;

/**
 * 背景音乐回调
 */
@Visible
public abstract class AlivcLivePushBGMListener {
    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onPaused() {
    }

    public void onResumed() {
    }

    /**
     * Carries a progress value and a duration as longs; their units are not fixed here.
     */
    public void onProgress(long progress, long duration) {
    }

    public void onCompleted() {
    }

    public void onDownloadTimeout() {
    }

    public void onOpenFailed() {
    }
}
