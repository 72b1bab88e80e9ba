// Stand-in for an image laid over a pane of the RTC engine's mixed stream.
package com.alivc.rtc;

/**
 * Overlay image settings for a mixed-stream pane; each setter only assigns its field.
 */
public class TranscodingImage {
    public enum DisplayType { NOT_DISPLAY, ALWAYS, WHEN_NO_VIDEO }

    public String url;
    public float alpha = 1f;
    public DisplayType display = DisplayType.ALWAYS;
    public int x, y, width, height, zOrder;

    public void setUrl(String url) { this.url = url; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public void setDisplay(DisplayType display) { this.display = display; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setZorder(int zOrder) { this.zOrder = zOrder; }
}
