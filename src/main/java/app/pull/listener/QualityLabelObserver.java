/*
 * Sets the camera fragment's qualityText label and top icon from the observed quality code. "1"
 * and "2" pick their own labels with icon_smooth_mode, and any other value, null included, picks
 * the full-quality label with icon_full_mode.
 */
package app.pull.listener;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.home.CameraFragment;

import java.util.Objects;

public final class QualityLabelObserver implements Observer<String> {

    public final CameraFragment owner;

    public QualityLabelObserver(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(String it) {
        // 设置预览质量
        if (Objects.equals(it, "1")){
            owner.binding.qualityText.setText("省流");
            // requireContext throws IllegalStateException if the fragment is not attached when a
            // value arrives.
            owner.binding.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(owner.requireContext(), R.mipmap.icon_smooth_mode),null,null);
        }else if (Objects.equals(it, "2")){
            owner.binding.qualityText.setText("标清");
            owner.binding.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(owner.requireContext(), R.mipmap.icon_smooth_mode),null,null);
        }else {
            owner.binding.qualityText.setText("高清");
            // Objects.equals keeps a null code from throwing, so null reaches this branch.
            owner.binding.qualityText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(owner.requireContext(), R.mipmap.icon_full_mode),null,null);
        }
    }
}
