/*
 * Maps integer record event values to constants; isOccurError is true only for RECORD_ERROR.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 本地录制事件; 出错的事件之后录制即停止
 */
@Visible
public enum AlivcLiveRecordMediaEvent {
    START_RECORD(0),
    STOP_RECORD(1),
    RECORD_ERROR(2);

    private final int value;

    AlivcLiveRecordMediaEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isOccurError() {
        return this == RECORD_ERROR;
    }

    /** An unknown value counts as an error. */
    public static AlivcLiveRecordMediaEvent fromValue(int value) {
        // Linear scan over values(): 1 yields STOP_RECORD, while 5 matches nothing and falls
        // through to RECORD_ERROR, so isOccurError reports true for it.
        for (AlivcLiveRecordMediaEvent event : values()) {
            if (event.value == value) {
                return event;
            }
        }
        return RECORD_ERROR;
    }
}
