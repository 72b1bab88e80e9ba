/*
 * Two-button dialog whose message, taken from its layout, gets two ranges recoloured. The
 * constructor does all setup: it inflates the layout, colours the text, wires the buttons and
 * sizes the window. Both buttons share one callback, routed by FirstButtonClickListener to
 * onPositive and by SecondButtonClickListener to onNegative. The autoDismiss flag decides whether
 * a click closes the dialog before the callback runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lordadex.sjjkkjkh.R;

public class HighlightDialog extends Dialog {

    public TextView messageView;
    public TextView firstButton;
    public TextView secondButton;

    public HighlightDialog(Context context,
                           boolean isCanceledOnTouchOutside,
                           boolean autoDismiss,
                           boolean useWidth,
                           HighlightCallback callback) {
        super(context, R.style.CommonDialogStyle);
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        this.setContentView(R.layout.common_dialog_two_button_higlight);
        TextView titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        secondButton = findViewById(R.id.cancel_button);
        firstButton = findViewById(R.id.confirm_button);
        // The text comes from the layout resource, not from a caller, so the span offsets below
        // depend on that string staying unchanged.
        String message = messageView.getText().toString();
        SpannableString span = new SpannableString(message);
        // Ranges are half-open: characters 6 to 10 and 23 to 30 are coloured. setSpan throws if
        // the message is shorter than 31 characters.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.install_dialog_highlight_text)), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.install_dialog_highlight_text)), 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(span);

        secondButton.setOnClickListener(new SecondButtonClickListener(this, autoDismiss, callback));
        firstButton.setOnClickListener(new FirstButtonClickListener(this, autoDismiss, callback));

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = context.getResources().getDisplayMetrics().density;
        // The margin is 100dp rounded to pixels, e.g. density 2.0 gives (int)(200.5) = 200, so a
        // 1080px width yields 880px. When useWidth is false the screen height is used as the base
        // instead.
        if (useWidth) {
            getWindow().getAttributes().width = metrics.widthPixels - (int) (100 * density + 0.5f);
        } else {
            getWindow().getAttributes().width = metrics.heightPixels - (int) (100 * density + 0.5f);
        }
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().dimAmount = 0.5f;
    }

    public interface HighlightCallback{
        void onPositive();
        void onNegative();
    }
}
