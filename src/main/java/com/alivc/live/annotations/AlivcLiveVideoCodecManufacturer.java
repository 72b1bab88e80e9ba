/*
 * Returned by getCurrentEncoderManufacturer; UNKNOWN sits beside software and hardware.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 编码器厂商
 */
@Visible
public enum AlivcLiveVideoCodecManufacturer {
    UNKNOWN,
    SOFTWARE,
    HARDWARE
}
