/*
 * RxJava consumer for a camera permission result. On a grant it runs the given action; otherwise
 * it shows a toast, through the tool fragment's context, asking the user to grant the permission
 * and retry.
 */
package app.tool.listener;

import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

import app.orientation.AppUtils;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

public final class CameraPermissionGrantConsumer implements Consumer<Boolean> {

    public final Function0 allowedAction;

    public final ToolFragment fragment;

    public CameraPermissionGrantConsumer(Function0 allowedAction, ToolFragment fragment) {
        this.allowedAction = allowedAction;
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // The Boolean is unboxed here, so the emitted value must not be null.
        if (granted) {
            allowedAction.invoke();
        } else {
            AppUtils.showToast(fragment.getContext(), "请授予相机权限后重试");
        }
    }
}
