/*
 * Click handler that puts the qq_group string resource on the system clipboard as plain text and
 * then confirms with a toast. The held activity supplies both the clipboard service and the
 * resource.
 */
package app.mine.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.orientation.AppUtils;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.mine.ContactUsActivity;

/**
 * QQ群复制
 */
public final class CopyQqGroupClickListener implements View.OnClickListener {

    private final ContactUsActivity activity;

    public CopyQqGroupClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "Label" text is only the clip's description; what gets pasted is the resource
        // string.
        ClipData clip = ClipData.newPlainText("Label", activity.getString(R.string.qq_group));
        clipboard.setPrimaryClip(clip);

        AppUtils.showToast(activity.context, "已将QQ群号复制到粘贴板");
    }
}
