package app.mvvm.core.binding.command;

import app.binding.command.ActionCallback;

/**
 * A view-model command: binding adapters execute it on a click, and it runs its action.
 */
public class ActionLoader<T> {
    public final ActionCallback action;

    public ActionLoader(ActionCallback action) {
        this.action = action;
    }

    public void execute() {
        if (action != null) {
            action.call();
        }
    }
}
