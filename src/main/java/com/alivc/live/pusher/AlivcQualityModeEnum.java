/*
 * Lists the quality modes with the codes that getQualityMode returns: resolution first, fluency
 * first, or custom.
 */
package com.alivc.live.pusher;

/**
 * 清晰度模式
 */
@Visible
public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST(0),
    QM_FLUENCY_FIRST(1),
    QM_CUSTOM(2);

    private final int value;

    AlivcQualityModeEnum(int value) {
        this.value = value;
    }

    public int getQualityMode() {
        return value;
    }
}
