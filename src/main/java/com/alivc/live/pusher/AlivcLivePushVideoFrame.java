/*
 * Describes one externally supplied video frame, either as I420 planes or as an OpenGL texture
 * with its GL context. The planes come either as native Y, U and V addresses with per-plane
 * strides or as a byte array in the given format. Numeric fields start at 0, and the arrays and
 * format start null. toString leaves out data and matrix.
 */
package com.alivc.live.pusher;

@Visible
public class AlivcLivePushVideoFrame {
    /* 同时支持I420帧数据和Texture 数据两种
     例如手机摄像头采集的YUV或者NV21数据，可以转换为YUV，使用data数据；
         通过OpenGL ES采集的纹理数据，使用textureId
        必须同时提供当前帧的glContext
     */

    public long dataFrameY = 0;        // YUV 格式的数据
    public long dataFrameU = 0;
    public long dataFrameV = 0;
    public byte[] data;
    public int width = 0;
    public int height = 0;
    /**
     * Strides are per plane and can exceed the width when rows are padded.
     */
    public int strideY = 0;
    public int strideU = 0;
    public int strideV = 0;
    public int rotate = 0;
    public AlivcImageFormat format; // data数据的格式
    public float[] matrix;
    public long extraData = 0;
    // texture
    public long textureId = 0;              // texture 格式的数据
    public long glContext = 0;

    @Override
    public String toString() {
        return "AlivcLivePushVideoFrame{" +
                "dataFrameY=" + dataFrameY +
                ", dataFrameU=" + dataFrameU +
                ", dataFrameV=" + dataFrameV +
                ", format=" + format +
                ", width=" + width +
                ", height=" + height +
                ", strideY=" + strideY +
                ", strideU=" + strideU +
                ", strideV=" + strideV +
                ", rotate=" + rotate +
                ", extraData=" + extraData +
                ", textureId=" + textureId +
                ", glContext=" + glContext +
                '}';
    }
}
