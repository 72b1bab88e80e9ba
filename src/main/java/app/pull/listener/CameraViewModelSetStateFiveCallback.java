package app.pull.listener;

import com.lordadex.sjjkkjkh.ui.home.CameraViewModel;

public final class CameraViewModelSetStateFiveCallback implements app.binding.command.ActionCallback {

    public final CameraViewModel viewModel;

    public CameraViewModelSetStateFiveCallback(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sets levelLiveData to 5. setValue must be called on the main thread.
     */
    @Override
    public final void call() {
        viewModel.levelLiveData.setValue(5);
    }
}
