/*
 * Observer that acts on a location request value of 1. Without location permission, it asks for
 * fine and coarse location and shows an explanation dialog on the hosting activity. With
 * permission, it starts location updates and hides the address text.
 */
package app.tool.listener;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import app.dialog.PermissionDialog;

import com.lordadex.sjjkkjkh.databinding.FragmentCompassBinding;
import com.lordadex.sjjkkjkh.ui.tool.CompassFragment;
import com.lordadex.sjjkkjkh.ui.tool.NeedActivity;

public final class CompassPermissionObserver implements Observer<Integer> {

    public final CompassFragment compassFragment;

    public CompassPermissionObserver(CompassFragment compassFragment) {
        this.compassFragment = compassFragment;
    }

    /**
     * 值为 1 时：没有定位权限则请求权限并显示说明弹窗，否则开始定位并隐藏地址视图。
     */
    @Override
    public void onChanged(Integer request) {
        // Null and any value other than 1 are ignored.
        if (request != null && request.intValue() == 1) {
            if (!compassFragment.hasLocationPermission()) {
                // The fragment's context must be a NeedActivity, or this cast throws.
                NeedActivity activity = (NeedActivity) compassFragment.requireContext();
                // Both permissions go in one request with code 200. The new dialog is stored on
                // the activity, replacing any earlier one.
                ActivityCompat.requestPermissions(activity,
                        new String[]{"android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"}, 200);
                (activity.permissionDialog = new PermissionDialog(activity))
                        .show(2131231286, "定位权限使用说明", "用于获取当前位置经纬度");
            } else {
                // Updates start before the address text is hidden.
                compassFragment.startLocationUpdates();
                ((FragmentCompassBinding) compassFragment.binding).addressText.setVisibility(View.GONE);
            }
        }
    }

}
