/*
 * Selects page index 2, which TabChangeObserver maps to the mine fragment, by setting the view
 * model's pageIndex.
 */
package app.ui;

import app.binding.command.ActionCallback;

import com.lordadex.sjjkkjkh.ui.MainViewModel;

public final class SelectMineTabAction implements ActionCallback {
    public final MainViewModel viewModel;

    @Override
    public final void call() {
        viewModel.pageIndex.setValue(2);
    }

    public SelectMineTabAction(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
