/*
 * Click listener that hands a button press on the protractor screen to the activity's own back
 * handling, so any extra back logic stays in the activity.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;

public final class ProtractorBackListener implements View.OnClickListener {

    public final ProtractorRuleActivity activity;

    // 构造函数，接收 Activity
    public ProtractorBackListener(ProtractorRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
