package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.PullViewModel;

public final class PullFocusAction implements app.binding.command.ActionCallback {
    public final PullViewModel viewModel;

    public PullFocusAction(PullViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sets command to 6. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.command.setValue(6);
    }
}
