package app.binding.command;

/**
 * The action a binding command runs when its view is clicked.
 */
public interface ActionCallback {
    void call();
}
