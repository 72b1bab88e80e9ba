/*
 * Checks, under Robolectric, the two private static device reports of MediaCodecDeviceInfo. The
 * test registers one hardware AVC decoder and one hardware AVC encoder in the shadow codec list,
 * then calls each report by reflection with the application context. It checks the start of each
 * report string, and that a second call to the same report returns null.
 */
package org.webrtc.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Method;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaCodecDeviceInfoTest {

    /** Calls a private static report as native code does. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> call(String name) throws Exception {
        Method method = MediaCodecDeviceInfo.class.getDeclaredMethod(name, Context.class);
        method.setAccessible(true);
        // The receiver is null because the method is static; the unchecked cast relies on the
        // report returning a string map.
        return (Map<String, String>) method.invoke(null, RuntimeEnvironment.getApplication());
    }

    private static void addHardwareAvc(String name, boolean encoder) {
        // The format carries the AVC MIME type that each report entry starts with; its size is
        // 1920 by 1080.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(encoder).setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(encoder)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
    }

    @Test
    public void eachReportIsGivenOnceWithTheHardwareCodecs() throws Exception {
        addHardwareAvc("c2.hw.avc.decoder", false);
        addHardwareAvc("c2.hw.avc.encoder", true);

        Map<String, String> decoders = call("getDecoderDeviceInfo");
        // The report string is passed as the assertion message, so a failure prints the whole
        // report.
        assertTrue(decoders.get("ddil"), decoders.get("ddil").startsWith("[{'dmt':'video/avc','dn':'c2.hw.avc.decoder',"));
        assertTrue(decoders.get("ddil"), decoders.get("ddil").contains("'dvcfr':'["));
        // The decoder report has already been taken once, so a second call must yield null.
        assertNull(call("getDecoderDeviceInfo"));

        Map<String, String> encoders = call("getEncoderDeviceInfo");
        assertTrue(encoders.get("edil"), encoders.get("edil").startsWith("[{'emt':'video/avc','en':'c2.hw.avc.encoder',"));
        assertTrue(encoders.get("edil"), encoders.get("edil").endsWith("'},]"));
        // The encoder map holds three entries, of which only "edil" is checked here.
        assertEquals(3, encoders.size());
        assertNull(call("getEncoderDeviceInfo"));
    }
}
