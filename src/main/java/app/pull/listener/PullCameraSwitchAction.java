/*
 * Bound action that writes 3 into PullViewModel.command. PullStateObserver reacts to 3 by sending
 * the toggled camera flag through HttpUtils.updateCamera.
 */
package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.PullViewModel;
import app.binding.command.ActionCallback;

/**
 * 设置 command 为 3
 */
public final class PullCameraSwitchAction implements ActionCallback {

    private final PullViewModel viewModel;

    public PullCameraSwitchAction(PullViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call() {
        viewModel.command.setValue(3);
    }
}
