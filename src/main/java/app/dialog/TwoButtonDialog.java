/*
 * Configurable two-button dialog built entirely in its constructor. Empty or null title and cancel
 * texts hide those views, while the confirm button is always shown. One callback serves both
 * buttons: PositiveClickListener calls onPositive and NegativeClickListener calls onNegative. Each
 * listener dismisses first when autoDismiss is true; otherwise the caller must dismiss. Window
 * width is the screen width, or height, minus a 100dp margin.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordadex.sjjkkjkh.R;

public class TwoButtonDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;

    public TwoButtonDialog(Context context,
                           String title,
                           String message,
                           String cancelButtonText,
                           String confirmButtonText,
                           boolean isCanceledOnTouchOutside,
                           boolean autoDismiss,
                           boolean useWidth,
                           TwoButtonCallback callback) {
        super(context, R.style.CommonDialogStyle);
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        this.setContentView(R.layout.common_dialog_two_button);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton = findViewById(R.id.confirm_button);

        // TextUtils.isEmpty treats null and "" alike, so either hides the title and removes its
        // space with GONE.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        messageView.setText(message);
        // Hiding the cancel button turns the dialog into a single-button one, though its listener
        // is still attached.
        if (TextUtils.isEmpty(cancelButtonText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelButtonText);
            cancelButton.setVisibility(View.VISIBLE);
        }
        confirmButton.setText(confirmButtonText);

        cancelButton.setOnClickListener(new NegativeClickListener(this, autoDismiss, callback));
        confirmButton.setOnClickListener(new PositiveClickListener(this, autoDismiss, callback));

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = context.getResources().getDisplayMetrics().density;
        // The margin is 100dp rounded: at density 3.0, (int)(300.5) = 300, so a 1080px screen
        // yields 780px. When useWidth is false, heightPixels is the base.
        if (useWidth) {
            getWindow().getAttributes().width = metrics.widthPixels - (int) (100 * density + 0.5f);
        } else {
            getWindow().getAttributes().width = metrics.heightPixels - (int) (100 * density + 0.5f);
        }
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().dimAmount = 0.5f;
    }

    public interface TwoButtonCallback{
        void onPositive();
        void onNegative();
    }
}
