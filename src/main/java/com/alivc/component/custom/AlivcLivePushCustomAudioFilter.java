package com.alivc.component.custom;

/**
 * 自定义音频处理, 由推流引擎在采集后调用
 */
public interface AlivcLivePushCustomAudioFilter {
}
