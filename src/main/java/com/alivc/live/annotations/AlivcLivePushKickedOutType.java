/*
 * Maps integer kick-out codes to constants; fromCode scans every value in turn and falls back to
 * UNKNOWN for any code that none of them holds.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 被服务端踢出的原因, 由服务端的代码得出
 */
@Visible
public enum AlivcLivePushKickedOutType {
    UNKNOWN(0),
    REPEATED_LOGIN(1),
    CHANNEL_CLOSED(2),
    KICKED_BY_SERVER(3);

    private final int code;

    AlivcLivePushKickedOutType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Example: fromCode(2) gives CHANNEL_CLOSED, while fromCode(7) or a negative code gives
     * UNKNOWN, whose own code is 0.
     */
    public static AlivcLivePushKickedOutType fromCode(int code) {
        for (AlivcLivePushKickedOutType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
