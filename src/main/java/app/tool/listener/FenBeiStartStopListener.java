/*
 * Start/stop button for the FenBei measurement. It flips the fragment's measuring flag and updates
 * the button text; on stop, it also shows the max and min values with a DB suffix.
 * updateRecordState runs both before and after the flip.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.FenBeiFragment;

public class FenBeiStartStopListener implements View.OnClickListener {

    public final FenBeiFragment fenBeiFragment;

    public FenBeiStartStopListener(FenBeiFragment fenBeiFragment) {
        this.fenBeiFragment = fenBeiFragment;
    }

    @Override
    public void onClick(View view) {
        // A false result from updateRecordState drops the click, so nothing is toggled.
        if (!FenBeiFragment.updateRecordState(fenBeiFragment)) return;

        fenBeiFragment.measuring = !fenBeiFragment.measuring;

        if (fenBeiFragment.measuring) {
            fenBeiFragment.startButton.setText("结束测试");
        } else {
            fenBeiFragment.startButton.setText("开始测试");
            // The max and min values are refreshed only when measuring stops.
            fenBeiFragment.maxDecibelText.setText(fenBeiFragment.maxDecibel + "DB");
            fenBeiFragment.minDecibelText.setText(fenBeiFragment.minDecibel + "DB");
        }
        // This call runs after the flip so it sees the new measuring state. Its return value is
        // ignored here.
        FenBeiFragment.updateRecordState(fenBeiFragment);
    }
}
