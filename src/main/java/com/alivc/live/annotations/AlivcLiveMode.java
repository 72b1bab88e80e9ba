/*
 * Pairs each push mode with a short lowercase name returned by getName; ConfigManager keys its
 * observers by this enum.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 推流模式: 基础模式或互动模式
 */
@Visible
public enum AlivcLiveMode {
    AlivcLiveBasicMode("basic"),
    AlivcLiveInteractiveMode("interactive");

    private final String name;

    AlivcLiveMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
