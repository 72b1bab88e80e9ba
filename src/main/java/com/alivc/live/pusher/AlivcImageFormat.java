/*
 * Five raw image layouts, each tied to an int code from 0 to 4. AlivcLivePushConfig defaults
 * external main-stream input to NV21, which is code 3.
 */
package com.alivc.live.pusher;

/**
 * 图像格式
 */
@Visible
public enum AlivcImageFormat {
    IMAGE_FORMAT_RGBA(0),
    IMAGE_FORMAT_YUV420P(1),
    IMAGE_FORMAT_YUVYV12(2),
    IMAGE_FORMAT_YUVNV21(3),
    IMAGE_FORMAT_YUVNV12(4);

    private final int value;

    AlivcImageFormat(int value) {
        this.value = value;
    }

    public int getAlivcImageFormat() {
        return value;
    }
}
