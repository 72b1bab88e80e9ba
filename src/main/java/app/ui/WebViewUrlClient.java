/*
 * Keeps every link inside the same WebView by loading it there and returning true; the constructor
 * ignores its activity argument.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordadex.sjjkkjkh.ui.WebViewActivity;

public class WebViewUrlClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public WebViewUrlClient(WebViewActivity activity) {
    }
}
