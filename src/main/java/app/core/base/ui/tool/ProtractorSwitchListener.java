package app.core.base.ui.tool;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;
import com.lordadex.sjjkkjkh.widget.ProtractorView;

/**
 * A click on the angle text switches the reading between the protractor's outer and inner scale.
 */
public final class ProtractorSwitchListener implements View.OnClickListener {

    public final ProtractorRuleActivity activity;

    public ProtractorSwitchListener(ProtractorRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProtractorView protractor = activity.getBinding().protractor;
        protractor.switchScale();
        activity.getBinding().angleText.setText(protractor.getAngleText());
    }
}
