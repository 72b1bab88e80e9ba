/*
 * Holder class that cannot be instantiated, with three nested types: log categories, a log event
 * that wraps one category, and license check results. AlivcLiveBaseListener.onLicenceCheck
 * receives those license results.
 */
package com.alivc.live.pusher;

/**
 * 推流 SDK 的常量类型
 */
@Visible
public final class AlivcLivePushConstants {

    private AlivcLivePushConstants() {
    }

    /**
     * 日志上报的类别
     */
    public enum LogEvent {
        action, event, error, biz
    }

    /**
     * 一类上报事件: 它的类别
     */
    public static final class LiveLogEvent {
        /**
         * Final and set once in the constructor, so an event's category never changes.
         */
        public final LogEvent category;

        public LiveLogEvent(LogEvent category) {
            this.category = category;
        }

        @Override
        public String toString() {
            // Prints only the enum name of the category; for example, LogEvent.error prints as
            // error.
            return category.name();
        }
    }

    /**
     * License 校验结果
     */
    public enum AlivcLiveLicenseCheckResultCode {
        SUCCESS, NOT_REGISTERED, INVALID, EXPIRED
    }
}
