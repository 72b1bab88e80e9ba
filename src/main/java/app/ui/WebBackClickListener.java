/*
 * A click listener that runs the web activity's back handling, as the system back button would.
 */
package app.ui;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.WebViewActivity;

public final class WebBackClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
