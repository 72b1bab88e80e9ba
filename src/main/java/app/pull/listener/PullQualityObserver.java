/*
 * Updates the pull activity's qualityText label and its top icon from the observed quality code.
 */
package app.pull.listener;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.home.PullActivity;

import java.util.Objects;

public final class PullQualityObserver implements Observer<String> {

    public final PullActivity activity;

    public PullQualityObserver(PullActivity activity) {
        this.activity = activity;
    }

    /**
     * Codes: "1" is 省流 and "2" is 标清. Any other value, null included, is 高清, shown on qualityText.
     */
    @Override
    public final void onChanged(String it) {
        // 设置预览质量
        if (Objects.equals(it, "1")){
            activity.binding.qualityText.setText("省流");
            // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom in that
            // order, so the mode icon sits above the text and the side and bottom drawables are
            // cleared.
            activity.binding.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(activity.getContext(), R.mipmap.icon_smooth_mode),null,null);
        }else if (Objects.equals(it, "2")){
            // Codes 1 and 2 share icon_smooth_mode, so only the label tells them apart.
            activity.binding.qualityText.setText("标清");
            activity.binding.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(activity.getContext(), R.mipmap.icon_smooth_mode),null,null);
        }else {
            // Objects.equals does not throw on null, so a code such as "3" or a null code lands
            // here and gets icon_full_mode.
            activity.binding.qualityText.setText("高清");
            activity.binding.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(activity.getContext(), R.mipmap.icon_full_mode),null,null);
        }
    }
}
