/*
 * Holds the outcome of a network probe as plain ints that all start at 0, so a field left unfilled
 * reads as zero rather than as absent. The downlink figures are deprecated but kept.
 */
package com.alivc.live.pusher;

/**
 * 网络探测结果
 */
@Visible
public class AlivcLiveNetworkQualityProbeResult {
    /**
     * 往返时延
     */
    public int rtt = 0;

    /**
     * 上行链路的丢包率
     */
    public int upLinkLossRate = 0;

    /**
     * 上行链路压测抖动
     */
    public int upLinkJitter = 0;

    /**
     * 上行链路最大可用带宽
     */
    public int upLinkBandWidth = 0;

    /**
     * 下行链路的丢包率
     */
    @Deprecated
    public int downLinkLossRate = 0;

    /**
     * 下行链路压测抖动
     */
    @Deprecated
    public int downLinkJitter = 0;

    /**
     * 下行链路最大可用带宽
     */
    @Deprecated
    public int downLinkBandWidth = 0;

    /**
     * Prints all seven fields, the deprecated ones included.
     */
    @Override
    public String toString() {
        return "AlivcLiveNetworkQualityProbeResult{" +
                "rtt=" + rtt +
                ", upLinkLossRate=" + upLinkLossRate +
                ", upLinkJitter=" + upLinkJitter +
                ", upLinkBandWidth=" + upLinkBandWidth +
                ", downLinkLossRate=" + downLinkLossRate +
                ", downLinkJitter=" + downLinkJitter +
                ", downLinkBandWidth=" + downLinkBandWidth +
                '}';
    }
}
