package com.alivc.live.pusher;

/**
 * 互动模式的混流转码配置; 基础模式不支持混流转码
 */
@Visible
public class AlivcLiveTranscodingConfig {
}
