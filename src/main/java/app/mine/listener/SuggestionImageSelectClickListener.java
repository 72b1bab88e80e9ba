/*
 * Click handler shared by the suggestion page's option views. activity.selectedView holds the
 * current choice, and each view's selected state is kept in step with it.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.SuggestionActivity;

/**
 * 切换被点击视图的选中状态，同时只保留一个选中项
 */
public final class SuggestionImageSelectClickListener implements View.OnClickListener {

    private final SuggestionActivity activity;

    public SuggestionImageSelectClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is chosen yet, so the tapped view becomes the choice.
        if (activity.selectedView == null) {
            view.setSelected(true);
            activity.selectedView = view;
        } else {
            // Tapping the current choice again clears it, so the page can return to having no
            // choice at all.
            if (activity.selectedView == view) {
                view.setSelected(false);
                activity.selectedView = null;
            } else {
                // Switching choice: with A selected, a tap on B deselects A, selects B and stores
                // B.
                activity.selectedView.setSelected(false);
                view.setSelected(true);
                activity.selectedView = view;
            }
        }
    }
}
