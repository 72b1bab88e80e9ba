/*
 * Every method is synchronized, so frames recorded on one thread and close called on another see
 * one consistent count.
 */
package com.alivc.live.biz.manager;

import org.webrtc.utils.AlivcLog;

/**
 * 统计外部输入流的帧: 帧数, 首帧和末帧的时间戳. close 时把统计写入日志并清零.
 */
public class StreamFrameCounter {
    private static final String TAG = "StreamFrameCounter";

    private final String name;
    private long frames;
    /**
     * -1 marks that no frame has been recorded yet.
     */
    private long firstPts = -1;
    private long lastPts = -1;

    public StreamFrameCounter(String name) {
        this.name = name;
    }

    public synchronized void reset() {
        frames = 0;
        firstPts = -1;
        lastPts = -1;
    }

    public synchronized void recordFrame(long pts) {
        // The first pts is latched while the count is zero; pts 100, 140, 180 give frames 3 and a
        // range of 100 - 180.
        if (frames == 0) {
            firstPts = pts;
        }
        frames++;
        lastPts = pts;
    }

    public synchronized void close() {
        // An empty stream logs nothing; the counters reset either way.
        if (frames > 0) {
            AlivcLog.i(TAG, name + " frames: " + frames + ", pts " + firstPts + " - " + lastPts);
        }
        reset();
    }
}
