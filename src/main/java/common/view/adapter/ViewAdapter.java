package common.view.adapter;

import android.os.SystemClock;
import android.view.View;

import androidx.databinding.BindingAdapter;

import app.mvvm.core.binding.command.ActionLoader;

/**
 * Binding adapters of the layouts.
 */
public class ViewAdapter {

    /**
     * A click on the view executes the command; with throttleFirst, clicks within a second of the
     * last one run nothing.
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void bindCommand(View view, ActionLoader command, boolean throttleFirst) {
        if (command == null) {
            view.setOnClickListener(null);
            return;
        }
        final long[] last = {-1000L};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (throttleFirst && now - last[0] < 1000L) {
                return;
            }
            last[0] = now;
            command.execute();
        });
    }
}
