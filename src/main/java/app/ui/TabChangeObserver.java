package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.orientation.AdHelper;
import app.orientation.AdLoadCallback;

import com.hhjz.adlib.HHADSDK;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.MainActivity;
import com.lordadex.sjjkkjkh.ui.home.HomeFragment;
import com.lordadex.sjjkkjkh.ui.mine.MineFragment;
import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

import java.util.Objects;

public final class TabChangeObserver implements Observer {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        Integer num = (Integer) obj;
        int intValue = num.intValue();
        Fragment fragment = null;
        if (intValue == 0) {
            if (activity.mToolFragment == null) {
                activity.mToolFragment = new ToolFragment();
            }
            fragment = activity.mToolFragment;
        } else if (intValue == 1) {
            if (activity.mHomeFragment == null) {
                activity.mHomeFragment = new HomeFragment();
            }
            fragment = activity.mHomeFragment;
        } else if (intValue == 2) {
            if (activity.mMineFragment == null) {
                activity.mMineFragment = new MineFragment();
            }
            fragment = activity.mMineFragment;
        }
        if (fragment != null) {
            Fragment fragment2 = activity.mCurrentFragment;
            if (fragment2 == null || fragment2 == fragment) {
                if (fragment2 == null) {
                    FragmentManager fragmentManager = activity.mFragmentManager;
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    beginTransaction.add(R.id.fl_main_container, fragment, fragment.getClass().getSimpleName()).commit();
                    activity.mCurrentFragment = fragment;
                }
            } else {
                FragmentManager fragmentManager2 = activity.mFragmentManager;
                Objects.requireNonNull(fragmentManager2);
                FragmentTransaction beginTransaction2 = fragmentManager2.beginTransaction();
                if (fragment.isAdded()) {
                        Fragment fragment3 = activity.mCurrentFragment;
                    Objects.requireNonNull(fragment3);
                    beginTransaction2.hide(fragment3).show(fragment).commitAllowingStateLoss();
                } else {
                        Fragment fragment4 = activity.mCurrentFragment;
                    Objects.requireNonNull(fragment4);
                    beginTransaction2.hide(fragment4).add(R.id.fl_main_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
                }
                    activity.mCurrentFragment = fragment;
            }
            if (!activity.mSkipTabAd) {
                AdHelper adHelper = AdHelper.getInstance();
                intValue += 4;
                long currentTimeMillis = System.currentTimeMillis();
                // Load at most one inner ad every 500 ms
                if (currentTimeMillis - adHelper.lastLoadTime > 500L) {
                    adHelper.lastLoadTime = currentTimeMillis;
                    HHADSDK.loadInner(activity, "" + intValue, "", new AdLoadCallback(adHelper, null));
                }
            }
            activity.mSkipTabAd = false;
        }
    }

    public TabChangeObserver(MainActivity activity) {
        this.activity = activity;
    }
}
