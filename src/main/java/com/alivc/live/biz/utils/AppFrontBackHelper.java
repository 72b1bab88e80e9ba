/*
 * Registers one lifecycle callback object on the Application and turns its started and stopped
 * events into front and back calls on a single listener. Only the events seen after register are
 * counted. unregister removes the callbacks and drops the listener.
 */
package com.alivc.live.biz.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 判断应用在前台还是后台: 数已启动 (started) 的 Activity, 从 0 变 1 为回到前台, 从 1 变 0 为退到后台.
 */
public class AppFrontBackHelper {

    public interface FrontBackListener {
        void onBack();

        void onFront();
    }

    private FrontBackListener listener;
    /**
     * Counts only starts and stops seen since register.
     */
    private int startedActivities = 0;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            // Only the 0 to 1 edge fires; switching from activity A to B starts B before A stops,
            // so the count goes 1, 2, 1 and no event fires.
            if (startedActivities == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // Only the 1 to 0 edge fires, when the last started activity stops.
            if (startedActivities == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, FrontBackListener listener) {
        // The listener is set before the callbacks are registered, so the first event already
        // finds it.
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
        listener = null;
    }
}
