package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.PullViewModel;

public final class PullDeleteAction implements app.binding.command.ActionCallback {

    public final PullViewModel viewModel;

    public PullDeleteAction(PullViewModel viewModel) {
        this.viewModel = viewModel;
    }


    /**
     * Sets command to 7. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.command.setValue(7);
    }
}
