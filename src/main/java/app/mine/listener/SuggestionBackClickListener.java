/*
 * Click handler that sends a tap to the held SuggestionActivity's onBackPressed, so the view acts
 * exactly like the system back key.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.SuggestionActivity;

/**
 * 问题反馈返回点击
 */
public final class SuggestionBackClickListener implements View.OnClickListener {

    private final SuggestionActivity activity;

    public SuggestionBackClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
