/*
 * Selects page index 0, which TabChangeObserver maps to the tool fragment, by setting the view
 * model's pageIndex.
 */
package app.ui;

import app.binding.command.ActionCallback;

import com.lordadex.sjjkkjkh.ui.MainViewModel;

public final class SelectToolTabAction implements ActionCallback {
    public final MainViewModel viewModel;

    @Override
    public final void call() {
        viewModel.pageIndex.setValue(0);
    }

    public SelectToolTabAction(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
