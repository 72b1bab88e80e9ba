/*
 * Declares a video filter's lifecycle: create, then per-frame processing of a texture that returns
 * an int, then destroy.
 */
package com.alivc.component.custom;

/**
 * 自定义视频滤镜 (美颜等), 由推流引擎按帧调用
 */
public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();
}
