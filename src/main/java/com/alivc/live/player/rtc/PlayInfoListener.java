/*
 * Callback contract for one remote user's play session, as one interface. It covers
 * subscribe-state changes for audio, camera video and screen share, first packet, decode and draw
 * milestones, volume, data-channel and extension messages, statistics, network quality, mute,
 * enable and offline changes, resolution changes and raw remote frames. Because every method has a
 * body, an implementer can be a lambda-free anonymous class that overrides only a handful of
 * hooks.
 */
package com.alivc.live.player.rtc;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushVideoFrame;
import com.alivc.rtc.AliRtcEngine;

/**
 * Hears the play events of one remote user. Every event does nothing unless overridden.
 */
public interface PlayInfoListener {
    /**
     * The three subscribe-state hooks share one shape: the previous state, the new state and an
     * int elapsed count since the previous state change.
     */
    default void onAudioSubscribeStateChanged(AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState) { }

    default void onVideoSubscribeStateChanged(AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState) { }

    default void onScreenShareSubscribeStateChanged(AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState) { }

    default void onAudioVolume(int volume, boolean speaking) { }

    default void onDataChannelMessage(byte[] data) { }

    default void onError(int code, String msg) { }

    default void onFirstAudioPacketReceived() { }

    default void onFirstRemoteAudioDecoded() { }

    default void onFirstRemoteVideoFrameDrawn() { }

    default void onFirstVideoPacketReceived() { }

    default void onMediaExtensionMsg(int streamIndex, byte[] data) { }

    default void onNetworkQualityChange(AlivcLiveNetworkQuality upQuality, AlivcLiveNetworkQuality downQuality) { }

    default void onPlayStarted() { }

    default void onPlayStopped() { }

    /**
     * This is the only hook here that returns a value; the default answers false and does nothing
     * to the frame.
     */
    default boolean onRemoteAudioFrame(AlivcLivePushAudioFrame frame) { return false; }

    default void onRemoteVideoFrame(AlivcLivePushVideoFrame frame) { }

    default void onRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats stats) { }

    default void onRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) { }

    default void onRtcStats(AliRtcEngine.AliRtcStats stats) { }

    default void onUserAudioMuted(boolean mute) { }

    default void onUserVideoMuted(boolean mute) { }

    default void onUserVideoEnabled(boolean enable) { }

    default void onUserOffline(AliRtcEngine.AliRtcUserOfflineReason reason) { }

    default void onVideoResolutionChanged(int width, int height) { }
}
