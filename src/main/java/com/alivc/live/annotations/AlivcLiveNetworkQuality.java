/*
 * Ordinal order follows the listed levels; DISCONNECTED and UNKNOWN come after the quality grades.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 网络质量, 从好到差
 */
@Visible
public enum AlivcLiveNetworkQuality {
    EXCELLENT,
    GOOD,
    POOR,
    BAD,
    VERY_BAD,
    DISCONNECTED,
    UNKNOWN
}
