// Stand-in for the native background-music player. The basic pusher only hands it the context it
// plays with (null on destroy); playback itself is answered by BasicLivePusherJNI.
package com.alivc.component.player;

import android.content.Context;

public final class BGMPlayerJNI {
    private static Context context;

    private BGMPlayerJNI() {
    }

    public static synchronized void setContext(Context newContext) {
        context = newContext == null ? null : newContext.getApplicationContext();
    }
}
