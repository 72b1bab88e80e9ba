/*
 * Sensor callback that moves the ShuiPing fragment's bubble view from pitch and roll. Within
 * maxAngle, each angle scales linearly from the view's center toward its edge; beyond it, the
 * bubble pins to an edge. It also shows the angles as whole-number magnitudes.
 */
package app.tool.listener;

import com.lordadex.sjjkkjkh.ui.tool.ShuiPingFragment;

public class ShuiPingBubbleUpdater implements kotlin.jvm.functions.Function3<Float, Float, Float, kotlin.Unit> {

    public final ShuiPingFragment shuiPingFragment;

    public ShuiPingBubbleUpdater(ShuiPingFragment shuiPingFragment) {
        this.shuiPingFragment = shuiPingFragment;
    }

    @Override
    public kotlin.Unit invoke(Float azimuth, Float pitch, Float roll) {
        // Only pitch and roll are used; null fails on unboxing.
        float centerX = shuiPingFragment.bubbleView.getWidth() / 2f;
        float centerY = shuiPingFragment.bubbleView.getHeight() / 2f;
        float bubbleX = centerX;
        float bubbleY = centerY;

        //水平泡X轴方向图形
        if (Math.abs(roll) <= shuiPingFragment.maxAngle) {
            // Example: a width of 200 gives a centerX of 100. With maxAngle 10 and roll 5, the
            // offset is (int)(5*100/10) = 50, so bubbleX is 150.
            bubbleX += (int) (roll * centerX / shuiPingFragment.maxAngle);
        } else {
            // Past the limit, the bubble sits at the far edge (twice the center) for a positive
            // angle, or at 0 for a negative one.
            bubbleX = roll > 0 ? centerX * 2 : centerX - centerX;
        }


        //水平泡Y轴方向图形
        if (Math.abs(pitch) <= shuiPingFragment.maxAngle) {
            // This is the same scaling on the vertical axis, using the view's height.
            bubbleY += (int) (pitch * centerY / shuiPingFragment.maxAngle);
        } else {
            bubbleY = pitch > 0 ? centerY * 2 : centerY - centerY;
        }

        shuiPingFragment.bubbleView.setBubbleX(bubbleX);
        shuiPingFragment.bubbleView.setBubbleY(bubbleY);
        shuiPingFragment.bubbleView.invalidate();

        // The text drops the sign and the fraction, so -3.7 shows as 3.
        shuiPingFragment.pitchText.setText(String.valueOf((int) Math.abs(pitch)));
        shuiPingFragment.rollText.setText(String.valueOf((int) Math.abs(roll)));
        return kotlin.Unit.INSTANCE;
    }
}
