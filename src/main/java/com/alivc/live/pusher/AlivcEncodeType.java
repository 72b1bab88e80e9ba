/*
 * Video codec choice, H.264 or H.265. AlivcLivePushConfig starts on H.264.
 */
package com.alivc.live.pusher;

/**
 * 视频编码类型
 */
@Visible
public enum AlivcEncodeType {
    Encode_TYPE_H264,
    Encode_TYPE_H265
}
