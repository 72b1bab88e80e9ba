/*
 * Options for a network quality probe. Uplink probing with a default bandwidth of 1000 is current;
 * the downlink pair is deprecated yet still printed by toString.
 */
package com.alivc.live.pusher;

/**
 * 网络探测配置
 */
@Visible
public class AlivcLiveNetworkQualityProbeConfig {
    /**
     * 是否探测上行链路，即是否推流
     */
    public boolean probeUpLink = false;
    /**
     * 是否探测下行链路，即是否拉流
     */
    @Deprecated
    public boolean probeDownLink = false;
    /**
     * 上行链路带宽，与probeUpLink一起设置
     */
    public int upLinkBandWidth = 1000;
    /**
     * 下行链路带宽，与probeDownLink一起设置
     */
    @Deprecated
    public int downLinkBandWidth = 1000;

    @Override
    public String toString() {
        return "AlivcLiveNetworkQualityProbeConfig{" +
                "probeUpLink=" + probeUpLink +
                ", probeDownLink=" + probeDownLink +
                ", upLinkBandWidth=" + upLinkBandWidth +
                ", downLinkBandWidth=" + downLinkBandWidth +
                '}';
    }
}
