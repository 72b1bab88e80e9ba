/*
 * Result and error codes, each pairing an int code with an English message. Both fields are
 * mutable, so setCode and setMsg change the one shared instance of a constant for every holder in
 * the process. getErrorByCode maps a raw int back to a constant, and toString prints the name, the
 * code in hex and the current message. There are exactly 73 constants here.
 */
package com.alivc.live.pusher;

/**
 * 推流错误码. 0x30010001..0x3001FFFF 为系统 (设备) 错误, 0x30020001 起为 SDK 错误.
 * 推流器只把前 73 个常量放入它的错误表, 所以这里至少有 73 个常量.
 * 原生层上报时会用 setMsg 写入本次的错误信息.
 */
@Visible
public enum AlivcLivePushError {
    /**
     * Two general results and a render notice sit below the system range. In toString, -1 prints
     * as 0xffffffff because Integer.toHexString treats the int as unsigned.
     */
    ALIVC_COMMON_RETURN_SUCCESS(0, "success"),
    ALIVC_COMMON_RETURN_FAILED(-1, "failed"),
    ALIVC_FRAMEWORK_RENDER_FIRST_FRAME_PREVIEWED(0x10010001, "first frame previewed"),
    /**
     * First system code. The system codes run contiguously from 0x30010001 to 0x30010020, 32 codes
     * in all.
     */
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_OPEN_FAILED(0x30010001, "failed to open the camera"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_NO_PERMISSION(0x30010002, "no camera permission"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_START_PREVIEW_FAILED(0x30010003, "failed to start the camera preview"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_DISCONNECTED(0x30010004, "camera disconnected"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_SWITCH_FAILED(0x30010005, "failed to switch the camera"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_FOCUS_FAILED(0x30010006, "failed to focus the camera"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_ZOOM_FAILED(0x30010007, "failed to zoom the camera"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_FLASH_FAILED(0x30010008, "failed to set the flash"),
    ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_EXPOSURE_FAILED(0x30010009, "failed to set the exposure"),
    ALIVC_PUSHER_ERROR_SYSTEM_MIC_OPEN_FAILED(0x3001000A, "failed to open the microphone"),
    ALIVC_PUSHER_ERROR_SYSTEM_MIC_NO_PERMISSION(0x3001000B, "no microphone permission"),
    ALIVC_PUSHER_ERROR_SYSTEM_MIC_RECORD_FAILED(0x3001000C, "failed to record audio"),
    ALIVC_PUSHER_ERROR_SYSTEM_MIC_INTERRUPTED(0x3001000D, "audio capture interrupted"),
    ALIVC_PUSHER_ERROR_SYSTEM_AUDIO_DEVICE_BUSY(0x3001000E, "audio device busy"),
    ALIVC_PUSHER_ERROR_SYSTEM_VIDEO_ENCODER_INIT_FAILED(0x3001000F, "failed to create the video encoder"),
    ALIVC_PUSHER_ERROR_SYSTEM_VIDEO_ENCODER_START_FAILED(0x30010010, "failed to start the video encoder"),
    ALIVC_PUSHER_ERROR_SYSTEM_VIDEO_ENCODE_FAILED(0x30010011, "video encoding failed"),
    ALIVC_PUSHER_ERROR_SYSTEM_VIDEO_ENCODER_CONFIG_FAILED(0x30010012, "video encoder rejected the configuration"),
    ALIVC_PUSHER_ERROR_SYSTEM_AUDIO_ENCODER_INIT_FAILED(0x30010013, "failed to create the audio encoder"),
    ALIVC_PUSHER_ERROR_SYSTEM_AUDIO_ENCODER_START_FAILED(0x30010014, "failed to start the audio encoder"),
    ALIVC_PUSHER_ERROR_SYSTEM_AUDIO_ENCODE_FAILED(0x30010015, "audio encoding failed"),
    ALIVC_PUSHER_ERROR_SYSTEM_RENDER_INIT_FAILED(0x30010016, "failed to create the renderer"),
    ALIVC_PUSHER_ERROR_SYSTEM_RENDER_SURFACE_INVALID(0x30010017, "preview surface is invalid"),
    ALIVC_PUSHER_ERROR_SYSTEM_RENDER_CONTEXT_LOST(0x30010018, "render context lost"),
    ALIVC_PUSHER_ERROR_SYSTEM_SCREEN_CAPTURE_NO_PERMISSION(0x30010019, "no screen capture permission"),
    ALIVC_PUSHER_ERROR_SYSTEM_SCREEN_CAPTURE_START_FAILED(0x3001001A, "failed to start the screen capture"),
    ALIVC_PUSHER_ERROR_SYSTEM_FILE_NOT_FOUND(0x3001001B, "file not found"),
    ALIVC_PUSHER_ERROR_SYSTEM_FILE_READ_FAILED(0x3001001C, "failed to read the file"),
    ALIVC_PUSHER_ERROR_SYSTEM_OUT_OF_MEMORY(0x3001001D, "out of memory"),
    ALIVC_PUSHER_ERROR_SYSTEM_THREAD_START_FAILED(0x3001001E, "failed to start a worker thread"),
    ALIVC_PUSHER_ERROR_SYSTEM_DEVICE_NOT_SUPPORTED(0x3001001F, "device not supported"),
    /**
     * Last system code, 0x30010020.
     */
    ALIVC_LIVE_ERROR_SYSTEM_RTMP_OOM(0x30010020, "push connection out of memory"),
    /**
     * SDK codes start here and run contiguously from 0x30020001 to 0x30020026, 38 codes in all.
     */
    ALIVC_PUSHER_ERROR_SDK_PUSH_CONNECT(0x30020001, "failed to connect to the push server"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_CONNECT_STREAM(0x30020002, "failed to connect the stream"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_SETUPURL(0x30020003, "failed to set up the push url"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_START_PUSH_TIMEOUT(0x30020004, "start push timed out"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_SEND_DATA_TIMEOUT(0x30020005, "send data timed out"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_RECONNECT_FAIL(0x30020006, "reconnect failed"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_RTS_DOWN_TO_RTMP(0x30020007, "rts downgraded to rtmp"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_NETWORK_TOO_POOR(0x30020008, "network too poor"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE(0x30020009, "device performance too low"),
    /**
     * Background music errors share the SDK range.
     */
    ALIVC_PUSHER_ERROR_BGM_OPEN_FAILED(0x3002000A, "failed to open the background music"),
    ALIVC_PUSHER_ERROR_BGM_TIMEOUT(0x3002000B, "background music download timed out"),
    ALIVC_PUSHER_ERROR_BGM_DECODE_FAILED(0x3002000C, "failed to decode the background music"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_URL_INVALID(0x3002000D, "push url is invalid"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_URL_EXPIRED(0x3002000E, "push url authentication expired"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_DNS_FAILED(0x3002000F, "failed to resolve the push host"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_HANDSHAKE_FAILED(0x30020010, "handshake with the push server failed"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_AUTH_FAILED(0x30020011, "push server refused the authentication"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_STREAM_EXISTS(0x30020012, "stream name already in use"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_SERVER_CLOSED(0x30020013, "push server closed the connection"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_WRITE_FAILED(0x30020014, "failed to write to the connection"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_READ_FAILED(0x30020015, "failed to read from the connection"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_BUFFER_FULL(0x30020016, "send buffer full"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_PACKET_TOO_LARGE(0x30020017, "packet too large"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_PROTOCOL_UNSUPPORTED(0x30020018, "protocol not supported"),
    ALIVC_PUSHER_ERROR_SDK_PUSH_SEI_TOO_LONG(0x30020019, "message too long"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_INVALID_STATE(0x3002001A, "invalid state"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_INVALID_PARAM(0x3002001B, "invalid parameter"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_NOT_INITIALIZED(0x3002001C, "pusher not initialized"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_WATERMARK_FAILED(0x3002001D, "failed to add the watermark"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_ADDON_FAILED(0x3002001E, "failed to add the dynamic addon"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_MIX_FAILED(0x3002001F, "failed to mix the stream"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_SNAPSHOT_FAILED(0x30020020, "snapshot failed"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LICENSE_INVALID(0x30020021, "license invalid"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_EXTERNAL_STREAM_FAILED(0x30020022, "external stream input failed"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_AUDIO_EFFECT_FAILED(0x30020023, "audio effect failed"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_RESTART_FAILED(0x30020024, "restart push failed"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_RESUME_FAILED(0x30020025, "resume push failed"),
    ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_PAUSE_FAILED(0x30020026, "pause push failed");

    /**
     * Not final. Every reference to a constant points at the same enum instance, so a change made
     * through setCode or setMsg is seen everywhere.
     */
    private int code;
    private String msg;

    AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Changing a code also changes what getErrorByCode matches. For example, after
     * ALIVC_COMMON_RETURN_FAILED.setCode(5), getErrorByCode(-1) returns null, because no other
     * constant has -1.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The new text replaces the message from the constructor and stays until the next setMsg. The
     * original text is not kept anywhere.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return the constant with this code, or null for an unknown code
     */
    public static AlivcLivePushError getErrorByCode(int code) {
        // Linear scan over values(), which returns a fresh copy of the array on each call. The
        // codes are distinct, so the first match is the only one. For example, 0x3001000A returns
        // ALIVC_PUSHER_ERROR_SYSTEM_MIC_OPEN_FAILED, while 0x30020027 matches nothing and falls
        // through to null.
        for (AlivcLivePushError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // For example, SUCCESS prints as ALIVC_COMMON_RETURN_SUCCESS(0x0, success).
        // Integer.toHexString uses lowercase digits and no padding, so 0x3001000B prints as
        // 0x3001000b.
        return name() + "(0x" + Integer.toHexString(code) + ", " + msg + ")";
    }
}
