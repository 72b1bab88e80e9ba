package com.alivc.live.pusher;

/**
 * 编码模式; 顺序即原生层的取值 (values()[n])
 */
@Visible
public enum AlivcEncodeModeEnum {
    Encode_MODE_HARD,
    Encode_MODE_SOFT
}
