// Stand-in for the RTC engine (a native camera, encoder, renderer and network engine): only the
// nested types that the files here name.
package com.alivc.rtc;

public class AliRtcEngine {
    /** Where a user's video is drawn. */
    public static class AliRtcVideoCanvas {
    }
}
