package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.CameraViewModel;

public final class CameraCodeAction implements app.binding.command.ActionCallback {

    public final CameraViewModel viewModel;

    public CameraCodeAction(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sets commandLiveData to 3. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.commandLiveData.setValue(3);
    }
}
