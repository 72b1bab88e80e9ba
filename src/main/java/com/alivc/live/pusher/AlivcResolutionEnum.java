/*
 * Gives each push resolution its portrait width and height and its initial, target and minimum
 * video bitrates. The static getters read these values for a resolution; the live mode they take
 * does not change the result.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveMode;

/**
 * 推流分辨率 (竖屏宽高) 及其默认码率 (kbps). 常量名以 "RESOLUTION_" 开头, 上报时取其后的部分.
 */
@Visible
public enum AlivcResolutionEnum {
    /**
     * Arguments are width, height, then the initial, target and minimum bitrate. For example, 720P
     * is 720x1280, starts at 1500 kbps, targets 1800 kbps and has a minimum of 300 kbps.
     */
    RESOLUTION_180P(180, 320, 300, 300, 100),
    RESOLUTION_240P(240, 432, 400, 450, 100),
    RESOLUTION_360P(360, 640, 600, 800, 200),
    RESOLUTION_480P(480, 848, 800, 1000, 300),
    RESOLUTION_540P(540, 960, 1000, 1200, 300),
    RESOLUTION_720P(720, 1280, 1500, 1800, 300),
    RESOLUTION_1080P(1080, 1920, 2500, 3000, 600);

    private final int width;
    private final int height;
    private final int initBitrate;
    private final int targetBitrate;
    private final int minBitrate;

    AlivcResolutionEnum(int width, int height, int initBitrate, int targetBitrate, int minBitrate) {
        this.width = width;
        this.height = height;
        this.initBitrate = initBitrate;
        this.targetBitrate = targetBitrate;
        this.minBitrate = minBitrate;
    }

    // Both modes use the same sizes and bitrates.
    public static int getResolutionWidth(AlivcResolutionEnum resolution, AlivcLiveMode mode) {
        // The resolution must not be null, or this field read throws NullPointerException; the
        // same holds for the other getters.
        return resolution.width;
    }

    public static int getResolutionHeight(AlivcResolutionEnum resolution, AlivcLiveMode mode) {
        return resolution.height;
    }

    public static int getInitBitrate(AlivcResolutionEnum resolution, AlivcLiveMode mode) {
        return resolution.initBitrate;
    }

    public static int getTargetBitrate(AlivcResolutionEnum resolution, AlivcLiveMode mode) {
        return resolution.targetBitrate;
    }

    public static int getMinBitrate(AlivcResolutionEnum resolution, AlivcLiveMode mode) {
        return resolution.minBitrate;
    }
}
