package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.CameraViewModel;

public final class CameraSwitchAction implements app.binding.command.ActionCallback {
    public final CameraViewModel viewModel;

    public CameraSwitchAction(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sets levelLiveData to 2. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.levelLiveData.setValue(2);
    }
}
