/*
 * Checks the suggestion form on submit. Content is checked before contact, so only the first empty
 * field is reported. When both fields are filled it shows a thank-you toast and closes the
 * activity; no request is made in this code.
 */
package app.mine.listener;

import android.text.TextUtils;
import android.view.View;

import app.orientation.AppUtils;
import com.lordadex.sjjkkjkh.ui.mine.SuggestionActivity;

/**
 * 提交
 */
public final class SuggestionSubmitClickListener implements View.OnClickListener {

    private final SuggestionActivity activity;

    public SuggestionSubmitClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String content = activity.binding.contentInput.getText().toString();
        String contact = activity.binding.contactInput.getText().toString();
        // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces passes
        // both checks.
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(activity, "请输入意见建议内容");
        } else if (TextUtils.isEmpty(contact)) {
            AppUtils.showToast(activity, "请输入您的联系方式");
        } else {
            AppUtils.showToast(activity, "非常感谢您的宝贵意见和建议，我们会及时查阅和改进！~");
            activity.finish();
        }
    }
}
