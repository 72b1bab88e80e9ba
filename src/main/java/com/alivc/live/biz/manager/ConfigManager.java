/*
 * Holds a static EnumMap, keyed by push mode, of log config observers; registerObserver
 * synchronizes on the class to guard it. ConfigUpdate is a plain mutable holder of log directory,
 * size cap, level and console flag.
 */
package com.alivc.live.biz.manager;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcLivePushLogLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 每种推流模式一个日志配置观察者. registerObserver 换上新的观察者, 传 null 则移除.
 */
public final class ConfigManager {

    /** 日志配置 */
    public static class ConfigUpdate {
        public String logDirPath;
        public long logDirMaxSize;
        public AlivcLivePushLogLevel logLevel;
        public boolean consoleEnabled;
    }

    /** 日志配置变化的回调; 只需覆写关心的方法 */
    public abstract static class ConfigUpdateObserver {
        public void onConfigLoaded(ConfigUpdate config) {
        }

        public void onLogDirChanged(ConfigUpdate config) {
        }

        public void onLogLevelChanged(ConfigUpdate config) {
        }

        public void onConsoleEnabledChanged(ConfigUpdate config) {
        }
    }

    /**
     * An EnumMap keeps at most one observer per mode, so a second put for a mode replaces the
     * first; it is not thread-safe itself, and the shown code touches it only in the synchronized
     * method.
     */
    private static final Map<AlivcLiveMode, ConfigUpdateObserver> OBSERVERS = new EnumMap<>(AlivcLiveMode.class);

    /**
     * Private constructor: the class is used only through its static method.
     */
    private ConfigManager() {
    }

    public static synchronized void registerObserver(AlivcLiveMode mode, ConfigUpdateObserver observer) {
        if (observer == null) {
            OBSERVERS.remove(mode);
        } else {
            OBSERVERS.put(mode, observer);
        }
    }
}
