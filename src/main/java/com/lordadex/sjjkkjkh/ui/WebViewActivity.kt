/*
 * Loads the user agreement or the privacy policy into a WebView, depending on the type extra. The
 * title and the URL both come from one policy flag, and WebViewUrlClient handles the page's
 * navigation.
 */
package com.lordadex.sjjkkjkh.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.orientation.ServiceUrls
import app.ui.WebBackClickListener
import app.ui.WebViewUrlClient
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityWebviewBinding

/**
 * Shows one page, chosen by the "type" extra: 0 and 4 the user agreement, 1 and 5 the privacy
 * policy. The addresses come from ServiceUrls, the same ones the sign-in SDK gets.
 */
class WebViewActivity : AppCompatActivity() {
    lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        // Any other value, and a missing extra (which defaults to 0), picks the agreement.
        // Example: type 4 gives false, so the title is 用户协议 and userUrl is loaded.
        val policy = when (intent.getIntExtra(EXTRA_TYPE, 0)) {
            1, 5 -> true
            else -> false
        }
        binding.titleText.text = if (policy) "隐私政策" else "用户协议"
        binding.backImage.setOnClickListener(WebBackClickListener(this))
        // The client is set before loadUrl, so the first load already goes through it.
        binding.webView.webViewClient = WebViewUrlClient(this)
        binding.webView.loadUrl(if (policy) ServiceUrls.secretUrl(this) else ServiceUrls.userUrl(this))
    }

    companion object {
        const val EXTRA_TYPE = "type"

        @JvmStatic
        fun launcher(context: Context, type: Int) {
            // The type is the only extra; callers pass 0/4 or 1/5 to pick the page.
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
