/*
 * Back and front cameras, with ids 0 and 1. AlivcLivePushConfig.setCameraType stores the id rather
 * than the enum, so getCameraType returns an int, and that int is 1 (front) by default.
 */
package com.alivc.live.pusher;

/**
 * 摄像头类型, 取值同 android.hardware.Camera.CameraInfo
 */
@Visible
public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK(0),
    CAMERA_TYPE_FRONT(1);

    private final int value;

    AlivcLivePushCameraTypeEnum(int value) {
        this.value = value;
    }

    public int getCameraId() {
        return value;
    }
}
