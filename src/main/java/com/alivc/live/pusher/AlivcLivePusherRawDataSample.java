/*
 * Holds one raw video sample handed to the pusher, as a byte buffer or as a texture. The buffer
 * form carries its format, size, rotation, per-plane line sizes and crop rectangle. The texture
 * form carries a transform matrix and an EGL context from either the EGL14 or the EGL10 API.
 * Format defaults to IMAGE_FORMAT_YUVYV12.
 */
package com.alivc.live.pusher;

import android.opengl.EGLContext;

@Visible
public class AlivcLivePusherRawDataSample {
    public AlivcImageFormat format = AlivcImageFormat.IMAGE_FORMAT_YUVYV12;
    public int width = 0;
    public int height = 0;
    public int rotation = 0;
    public int videoFrameLength = 0;
    /**
     * Four entries are fixed at construction. toString prints neither this array nor frame,
     * filePath or transformMatrix.
     */
    public int[] lineSize = new int[4];

    //内存（buffer）出入值
    public byte[] frame = null;
    //指定显示的YUV数据
    public int cropLeft = 0;
    public int cropTop = 0;
    public int cropRight = 0;
    public int cropBottom = 0;
    //buffer时间戳 可选
    public long timestamp = 0;
    //本地yuv文件路径
    public byte[] filePath = null;

    //纹理相关参数
    public int textureId = 0;
    public float[] transformMatrix = null;
    public EGLContext eglContext14 = null;//EGL14 上下文
    public javax.microedition.khronos.egl.EGLContext eglContext10 = null;//EGL10 上下文

    @Override
    public String toString() {
        return "AlivcLivePusherRawDataSample{" +
                "format=" + format +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                ", videoFrameLength=" + videoFrameLength +
                ", cropLeft=" + cropLeft +
                ", cropTop=" + cropTop +
                ", cropRight=" + cropRight +
                ", cropBottom=" + cropBottom +
                ", timestamp=" + timestamp +
                ", textureId=" + textureId +
                ", eglContext14=" + eglContext14 +
                ", eglContext10=" + eglContext10 +
                '}';
    }
}
