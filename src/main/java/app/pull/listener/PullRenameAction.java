package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.PullViewModel;

public final class PullRenameAction implements app.binding.command.ActionCallback {
    public final PullViewModel viewModel;

    public PullRenameAction(PullViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sets command to 8. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.command.setValue(8);
    }
}
