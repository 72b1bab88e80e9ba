package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.CameraViewModel;

public final class CameraBlackScreenAction implements app.binding.command.ActionCallback {

    public final CameraViewModel viewModel;

    public CameraBlackScreenAction(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sets commandLiveData to 5. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.commandLiveData.setValue(5);
    }
}
