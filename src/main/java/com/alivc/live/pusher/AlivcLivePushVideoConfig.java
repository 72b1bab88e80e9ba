/*
 * Serializable bundle of encoder settings with nothing preset: resolution and gop start null, and
 * the three bitrates and fps start at 0. toString prints all six fields.
 */
package com.alivc.live.pusher;

import java.io.Serializable;

@Visible
public class AlivcLivePushVideoConfig implements Serializable {

    public AlivcResolutionEnum resolution = null;

    // 初始推流码率
    public int initialBitrate = 0;

    // 目标码率
    public int targetBitrate = 0;

    // 最小码率
    public int minBitrate = 0;

    // 帧率
    public int fps = 0;

    // gop
    public AlivcVideoEncodeGopEnum gop = null;

    @Override
    public String toString() {
        return "AlivcLivePushVideoConfig{" +
                "resolution=" + resolution +
                ", initialBitrate=" + initialBitrate +
                ", targetBitrate=" + targetBitrate +
                ", minBitrate=" + minBitrate +
                ", fps=" + fps +
                ", gop=" + gop +
                '}';
    }
}
