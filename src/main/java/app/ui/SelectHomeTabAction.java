/*
 * Selects page index 1, which TabChangeObserver maps to the home fragment, by setting the view
 * model's pageIndex.
 */
package app.ui;

import app.binding.command.ActionCallback;

import com.lordadex.sjjkkjkh.ui.MainViewModel;

public final class SelectHomeTabAction implements ActionCallback {
    public final MainViewModel viewModel;

    @Override
    public final void call() {
        viewModel.pageIndex.setValue(1);
    }

    public SelectHomeTabAction(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
