/*
 * Pairs each stream type with a URL prefix string and an integer publish type, both read through
 * getters.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 推流协议, 由推流地址的前缀区分
 */
@Visible
public enum LiveStreamType {
    AlivcLiveStreamRtmp("rtmp://", 0),
    AlivcLiveStreamRts("artc://", 1),
    AlivcLiveStreamRtc("artc://", 2);

    private final String prefix;
    private final int publishType;

    LiveStreamType(String prefix, int publishType) {
        this.prefix = prefix;
        this.publishType = publishType;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPublishType() {
        return publishType;
    }
}
