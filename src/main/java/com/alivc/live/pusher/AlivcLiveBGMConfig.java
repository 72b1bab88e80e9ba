/*
 * Background music settings: onlyLocalPlay keeps the music out of the pushed stream, replaceMic
 * puts it in place of the microphone, and a loopCycles of -1 loops forever. Both volumes default
 * to 50. Unlike the effect config, startPosMs here is an int.
 */
package com.alivc.live.pusher;

/**
 * 背景音设置
 */
@Visible
public class AlivcLiveBGMConfig {
    /**
     * 音乐是否仅本地播放。true：音乐不被推流；false：音乐被推流
     */
    public boolean onlyLocalPlay = false;
    /**
     * 是否使音乐替换麦克风
     */
    public boolean replaceMic = false;
    /**
     * 循环播放次数，-1表示无限循环，0表示不循环
     */
    public int loopCycles = -1;
    /**
     * 音乐的起始播放位置，单位为毫秒
     */
    public int startPosMs = 0;
    /**
     * BGM的推流音量，默认值是50
     */
    public int publishVolume = 50;
    /**
     * BGM的本地播放音量，默认值是50
     */
    public int playoutVolume = 50;

    @Override
    public String toString() {
        return "AlivcLiveBGMConfig{" +
                "onlyLocalPlay=" + onlyLocalPlay +
                ", replaceMic=" + replaceMic +
                ", loopCycles=" + loopCycles +
                ", startPosMs=" + startPosMs +
                ", publishVolume=" + publishVolume +
                ", playoutVolume=" + playoutVolume +
                '}';
    }
}
