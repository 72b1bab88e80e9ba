/*
 * Bound action that writes 5 into PullViewModel.command. PullStateObserver turns 5 into an
 * orientation update request.
 */
package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.PullViewModel;
import app.binding.command.ActionCallback;

/**
 * 设置 command 为 5
 */
public final class PullOrientationAction implements ActionCallback {

    private final PullViewModel viewModel;

    public PullOrientationAction(PullViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call() {
        viewModel.command.setValue(5);
    }
}
