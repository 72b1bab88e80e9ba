/*
 * Declares only a create hook and a destroy hook for a custom detector.
 */
package com.alivc.component.custom;

/**
 * 自定义人脸/物体检测, 由推流引擎按帧调用
 */
public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    void customDetectDestroy();
}
