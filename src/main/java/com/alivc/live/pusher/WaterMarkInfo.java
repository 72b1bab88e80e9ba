/*
 * Plain holder for one watermark's image path and its placement, set directly through public
 * fields.
 */
package com.alivc.live.pusher;

/**
 * 水印: 图片路径, 左上角坐标和宽高 (均为画面的比例, 0~1)
 */
@Visible
public class WaterMarkInfo {
    public String mWaterMarkPath;
    public float mWaterMarkCoordX;
    public float mWaterMarkCoordY;
    public float mWaterMarkWidth;
    public float mWaterMarkHeight;
}
