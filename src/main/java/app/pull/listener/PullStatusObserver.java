package app.pull.listener;

import androidx.lifecycle.Observer;

import com.lordadex.sjjkkjkh.ui.home.PullActivity;

public final class PullStatusObserver implements Observer<Boolean> {
    public final PullActivity activity;

    public PullStatusObserver(PullActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean it) {
        // True shows 已开启 and false shows 已关闭 on pushText. A null value throws on unboxing.
        if (it){
            activity.binding.pushText.setText("已开启");
        }else {
            activity.binding.pushText.setText("已关闭");
        }
    }
}
