/*
 * Reports, at most once per flag in the "alivc_device_info" preferences, the AVC and HEVC video
 * codecs this device offers, for callers in native code. The decoder method and the encoder method
 * each check their own flag, set it, and then build a map with two parts: the default codec names
 * chosen for a 720 by 1080 format, and one string describing each matching codec's capabilities.
 * After the flag is set they return null. On Q and above the list keeps only hardware-accelerated
 * codecs; below Q it keeps only codecs whose names start with "OMX" or "c2".
 */
package org.webrtc.ali;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Range;

import com.aliyun.aio.keep.CalledByNative;

import java.util.HashMap;

/**
 * Holds only static helpers; no instance state is kept between calls.
 */
@CalledByNative
public class MediaCodecDeviceInfo {

    /**
     * Returns null when "dil" is already set. Otherwise it returns a map with "davcdn" and
     * "dhevcdn" (the default decoder names, null when the list finds none) and "ddil" (the listing
     * string).
     */
    @CalledByNative
   static private HashMap<String, String> getDecoderDeviceInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("alivc_device_info",Context.MODE_PRIVATE);
        boolean has = sharedPreferences.getBoolean("dil",false);
        if(has){
            return null;
        }
        // The flag is stored before the scan. apply() updates the in-memory preferences at once
        // and writes to disk in the background, so a repeated call in the same process already
        // sees it and returns null.
        sharedPreferences.edit().putBoolean("dil",true).apply();
        HashMap<String,String> deviceInfo = new HashMap<>();
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        // The lookup format holds only the MIME type and a 720 by 1080 size, so no frame rate or
        // profile narrows which decoder is named.
        MediaFormat avcMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,720,1080);
        String codecAvcDefault = codecList.findDecoderForFormat(avcMediaFormat);
        MediaFormat hevcMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC,720,1080);
        String codecHevcDefault = codecList.findDecoderForFormat(hevcMediaFormat);
        deviceInfo.put("davcdn",codecAvcDefault);
        deviceInfo.put("dhevcdn",codecHevcDefault);
        // Each listed codec type adds one "{...}," group, so the result is "[" followed by those
        // groups and then "]". With no match the string is just "[]". A decoder that supports both
        // AVC and HEVC yields two groups, one per type.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Walks the static codec list by index rather than the REGULAR_CODECS instance used for
        // the default names above.
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            String[] supportTypes = null;
            // Only decoders pass here; encoders are gathered by getEncoderDeviceInfo.
            if(!mediaCodecInfo.isEncoder())
            {
                // From Q, isHardwareAccelerated and getCanonicalName are available, so only
                // hardware-accelerated decoders are listed, and their canonical name is added as
                // 'dcn'.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mediaCodecInfo.isHardwareAccelerated()) {
                        supportTypes = mediaCodecInfo.getSupportedTypes();
                        for (String type : supportTypes) {
                            // The match ignores case, so a type reported in any letter case is
                            // still listed.
                            if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC) || type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                                builder.append("{").append("'dmt':'").append(type).append("',");
                                builder.append("'dn':'").append(mediaCodecInfo.getName()).append("',");
                                builder.append("'dcn':'").append(mediaCodecInfo.getCanonicalName()).append("',");
                                MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(type);
                                boolean isLowLatency = false;
                                // The low-latency feature query needs R; on Q the value stays
                                // false.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    isLowLatency = codecCapabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency);
                                }
                                builder.append("'dcisll':'").append(isLowLatency).append("',");
                                int maxSupportedInstances = codecCapabilities.getMaxSupportedInstances();
                                builder.append("'dcmsi':'").append(maxSupportedInstances).append("',");
                                // The default format and both ranges go in through their toString
                                // text, still wrapped in single quotes.
                                MediaFormat defaultFormat = codecCapabilities.getDefaultFormat();
                                builder.append("'dcdf':'").append(defaultFormat).append("',");
                                MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                                Range<Integer> bitrateRange = videoCapabilities.getBitrateRange();
                                builder.append("'dvcbr':'").append(bitrateRange).append("',");
                                Range<Integer> frameRateRange = videoCapabilities.getSupportedFrameRates();
                                // The last key in a group has no comma inside the braces; the
                                // comma after "}" follows every group, including the final one.
                                builder.append("'dvcfr':'").append(frameRateRange).append("'");
                                builder.append("},");
                            }
                        }
                    }
                }else {
                    // Below Q there is no hardware flag, so decoders are picked by name prefix
                    // instead, and no canonical name is recorded.
                    supportTypes = mediaCodecInfo.getSupportedTypes();
                    for (String type : supportTypes) {
                        if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC) || type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                            if (mediaCodecInfo.getName().startsWith("OMX") || mediaCodecInfo.getName().startsWith("c2")) {
                                builder.append("{").append("'dmt':'").append(type).append("',");
                                builder.append("'dn':'").append(mediaCodecInfo.getName()).append("',");
                                MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(type);
                                // 'dcisll' is always written as false here, so the key appears in
                                // groups from both branches.
                                builder.append("'dcisll':'").append(false).append("',");
                                // getMaxSupportedInstances needs M; on older releases 'dcmsi' is
                                // missing from the group.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    int maxSupportedInstances = codecCapabilities.getMaxSupportedInstances();
                                    builder.append("'dcmsi':'").append(maxSupportedInstances).append("',");
                                }
                                MediaFormat defaultFormat = codecCapabilities.getDefaultFormat();
                                builder.append("'dcdf':'").append(defaultFormat).append("',");
                                MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                                Range<Integer> bitrateRange = videoCapabilities.getBitrateRange();
                                builder.append("'dvcbr':'").append(bitrateRange).append("',");
                                Range<Integer> frameRateRange = videoCapabilities.getSupportedFrameRates();
                                builder.append("'dvcfr':'").append(frameRateRange).append("'");
                                builder.append("},");
                            }
                        }
                    }
                }
            }
        }
        builder.append("]");
        deviceInfo.put("ddil",builder.toString());
        return deviceInfo;
    }

    /**
     * Follows the same steps as getDecoderDeviceInfo, but for encoders. It uses its own flag "eil"
     * in the same preferences, so the encoder report is independent of the decoder one. It returns
     * null once that flag is set; otherwise it returns "eavcdn", "ehevcdn" and "edil".
     */
    @CalledByNative
    static private HashMap<String,String> getEncoderDeviceInfo(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("alivc_device_info",Context.MODE_PRIVATE);
        boolean has = sharedPreferences.getBoolean("eil",false);
        if(has){
            return null;
        }
        // Set before the scan, as in the decoder path, so a second call in the same process
        // returns null even before the disk write finishes.
        sharedPreferences.edit().putBoolean("eil",true).apply();
        StringBuilder builder = new StringBuilder();
        HashMap<String,String> deviceInfo = new HashMap<>();
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaFormat avcMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,720,1080);
        String codecAvcDefault = codecList.findEncoderForFormat(avcMediaFormat);
        MediaFormat hevcMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC,720,1080);
        String codecHevcDefault = codecList.findEncoderForFormat(hevcMediaFormat);
        deviceInfo.put("eavcdn",codecAvcDefault);
        deviceInfo.put("ehevcdn",codecHevcDefault);
        builder.append("[");
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            String[] supportTypes = null;
            // Only encoders pass here, the opposite of the decoder scan.
            if(mediaCodecInfo.isEncoder()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mediaCodecInfo.isHardwareAccelerated()) {
                        supportTypes = mediaCodecInfo.getSupportedTypes();
                        for (String type : supportTypes) {
                            if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC) || type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                                builder.append("{").append("'emt':'").append(type).append("',");
                                builder.append("'en':'").append(mediaCodecInfo.getName()).append("',");
                                builder.append("'ecn':'").append(mediaCodecInfo.getCanonicalName()).append("',");
                                MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(type);
                                boolean isLowLatency = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    isLowLatency = codecCapabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency);
                                }
                                // The key here is 'ecill', not a mirror of the decoder's 'dcisll'.
                                builder.append("'ecill':'").append(isLowLatency).append("',");
                                int maxSupportedInstances = codecCapabilities.getMaxSupportedInstances();
                                builder.append("'ecmsi':'").append(maxSupportedInstances).append("',");
                                MediaFormat defaultFormat = codecCapabilities.getDefaultFormat();
                                builder.append("'ecdf':'").append(defaultFormat).append("',");
                                MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                                Range<Integer> bitrateRange = videoCapabilities.getBitrateRange();
                                builder.append("'evcbr':'").append(bitrateRange).append("',");
                                Range<Integer> frameRateRange = videoCapabilities.getSupportedFrameRates();
                                builder.append("'evcfr':'").append(frameRateRange).append("',");
                                // The encoder-only part adds quality and complexity ranges and
                                // bitrate-mode support flags to each group.
                                MediaCodecInfo.EncoderCapabilities encoderCapabilities = codecCapabilities.getEncoderCapabilities();
                                Range<Integer> qRange = encoderCapabilities.getQualityRange();
                                builder.append("'eecqr':'").append(qRange).append("',");
                                Range<Integer> complexityRange = encoderCapabilities.getComplexityRange();
                                builder.append("'eeccr':'").append(complexityRange).append("',");
                                // BITRATE_MODE_CBR_FD exists from S, so 'eecicbrf' appears only
                                // there; the CQ, CBR and VBR checks run on every release in this
                                // branch.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    boolean isBitrateModeCFR = encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR_FD);
                                    builder.append("'eecicbrf':'").append(isBitrateModeCFR).append("',");
                                }
                                boolean isBitrateModeCQ = encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
                                builder.append("'eecicq':'").append(isBitrateModeCQ).append("',");
                                boolean isBitrateModeCBR = encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                                builder.append("'eecicbr':'").append(isBitrateModeCBR).append("',");
                                boolean isBitrateModeVBR = encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                                builder.append("'eecivbr':'").append(isBitrateModeVBR).append("'");
                                builder.append("},");
                            }
                        }
                    }
                }else {
                    // Below Q the same name-prefix filter as the decoder path applies. No
                    // low-latency key and no canonical name are written.
                    supportTypes = mediaCodecInfo.getSupportedTypes();
                    for (String type : supportTypes) {
                        if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC) || type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                            if (mediaCodecInfo.getName().startsWith("OMX") || mediaCodecInfo.getName().startsWith("c2")) {
                                builder.append("{").append("'emt':'").append(type).append("',");
                                builder.append("'en':'").append(mediaCodecInfo.getName()).append("',");
                                MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(type);
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    int maxSupportedInstances = codecCapabilities.getMaxSupportedInstances();
                                    builder.append("'ecmsi':'").append(maxSupportedInstances).append("',");
                                }
                                MediaFormat defaultFormat = codecCapabilities.getDefaultFormat();
                                builder.append("'ecdf':'").append(defaultFormat).append("',");
                                MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                                Range<Integer> bitrateRange = videoCapabilities.getBitrateRange();
                                builder.append("'evcbr':'").append(bitrateRange).append("',");
                                Range<Integer> frameRateRange = videoCapabilities.getSupportedFrameRates();
                                builder.append("'evcfr':'").append(frameRateRange).append("',");
                                MediaCodecInfo.EncoderCapabilities encoderCapabilities = codecCapabilities.getEncoderCapabilities();
                                // getQualityRange needs P, so 'eecqr' is missing from groups built
                                // on earlier releases.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    Range<Integer> qRange = encoderCapabilities.getQualityRange();
                                    builder.append("'eecqr':'").append(qRange).append("',");
                                }
                                Range<Integer> complexityRange = encoderCapabilities.getComplexityRange();
                                builder.append("'eeccr':'").append(complexityRange).append("',");
                                boolean isBitrateModeCQ = encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
                                builder.append("'eecicq':'").append(isBitrateModeCQ).append("',");
                                boolean isBitrateModeCBR = encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                                builder.append("'eecicbr':'").append(isBitrateModeCBR).append("',");
                                boolean isBitrateModeVBR = encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                                builder.append("'eecivbr':'").append(isBitrateModeVBR).append("'");
                                builder.append("},");
                            }
                        }
                    }
                }
            }
        }
        builder.append("]");
        deviceInfo.put("edil",builder.toString());
        return deviceInfo;
    }

}
