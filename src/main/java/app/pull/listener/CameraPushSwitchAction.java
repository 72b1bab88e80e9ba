package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.CameraViewModel;

public final class CameraPushSwitchAction implements app.binding.command.ActionCallback {

    public final CameraViewModel viewModel;

    public CameraPushSwitchAction(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sets commandLiveData to 6. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.commandLiveData.setValue(6);
    }
}
