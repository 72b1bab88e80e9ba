/*
 * RxJava consumer for a camera permission result, subscribed on the direct-request path of the
 * tool fragment's camera click. It runs the action on a grant and shows a retry toast on a denial.
 */
package app.tool.listener;

import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

import app.orientation.AppUtils;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

public final class CameraPermissionRequestConsumer implements Consumer<Boolean> {

    public final Function0 allowedAction;

    public final ToolFragment fragment;

    public CameraPermissionRequestConsumer(Function0 allowedAction, ToolFragment fragment) {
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
