/*
 * Plain settings holder for mixing one sound effect: whether it is published, its loop count, its
 * start offset, and separate publish and local playout volumes, each 50 by default. toString lists
 * every field.
 */
package com.alivc.live.pusher;

/**
 * 特效混音设置
 */
@Visible
public class AlivcLiveAudioEffectConfig {
    /**
     * 是否推流
     */
    public boolean needPublish = false;
    /**
     * 循环播放次数，-1表示无限循环。0表示不循环
     */
    public int loopCycles = -1;
    /**
     * 混音的起始播放位置，单位为毫秒
     */
    public long startPosMs = 0;
    /**
     * 混音的推流音量
     */
    public int publishVolume = 50;
    /**
     * 混音的本地播放音量
     */
    public int playoutVolume = 50;

    @Override
    public String toString() {
        return "AlivcLiveAudioEffectConfig{" +
                "needPublish=" + needPublish +
                ", loopCycles=" + loopCycles +
                ", startPosMs=" + startPosMs +
                ", publishVolume=" + publishVolume +
                ", playoutVolume=" + playoutVolume +
                '}';
    }
}
