/*
 * Bound action that writes 1 into PullViewModel.command. PullStateObserver turns 1 into the next
 * clarity step and sends it.
 */
package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.PullViewModel;
import app.binding.command.ActionCallback;

/**
 * 设置 command 为 1
 */
public final class PullClarityAction implements ActionCallback {

    private final PullViewModel viewModel;

    public PullClarityAction(PullViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call() {
        viewModel.command.setValue(1);
    }
}
