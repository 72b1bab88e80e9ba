/*
 * Command callback that asks for a location by setting the view model's locationRequest to 1.
 * CompassPermissionObserver then acts on that value.
 */
package app.tool.listener;

import com.lordadex.sjjkkjkh.ui.tool.CompassViewModel;

public final class CompassLocationRequestAction implements app.binding.command.ActionCallback {

    public final CompassViewModel viewModel;

    public CompassLocationRequestAction(CompassViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call() {
        // 发送值 1，由界面检查定位权限
        viewModel.locationRequest.setValue(1);
    }
}
