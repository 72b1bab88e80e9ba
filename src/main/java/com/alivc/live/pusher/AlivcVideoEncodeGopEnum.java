/*
 * Lists the allowed key frame intervals of one to five seconds; applyTranscodingDefaults matches
 * the push config's GOP against these values.
 */
package com.alivc.live.pusher;

/**
 * 关键帧间隔 (秒)
 */
@Visible
public enum AlivcVideoEncodeGopEnum {
    GOP_ONE(1),
    GOP_TWO(2),
    GOP_THREE(3),
    GOP_FOUR(4),
    GOP_FIVE(5);

    private final int value;

    AlivcVideoEncodeGopEnum(int value) {
        this.value = value;
    }

    public int getGop() {
        return value;
    }
}
