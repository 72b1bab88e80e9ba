/*
 * Reacts to pageIndex changes by showing the matching tab fragment in the main container: 0 shows
 * tool, 1 home and 2 mine. Each fragment is created on first use and kept on the activity. The
 * first fragment is added to the container; later switches hide the current fragment and show or
 * add the new one, then update mCurrentFragment. After a switch or a reselect it may request an
 * inner ad, unless mSkipTabAd is set; the flag is cleared afterward.
 */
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
        // The observed value must be a non-null Integer; any other value throws here.
        int intValue = (Integer) obj;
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
        // A value outside 0 to 2 leaves fragment null, so nothing happens and mSkipTabAd is not
        // cleared either.
        if (fragment != null) {
            Fragment current = activity.mCurrentFragment;
            // Reselecting the current tab changes no fragments but still reaches the ad step
            // below.
            if (current == null || current == fragment) {
                if (current == null) {
                    FragmentManager fragmentManager = activity.mFragmentManager;
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Unlike the commitAllowingStateLoss calls below, commit throws if the
                    // activity state has already been saved.
                    transaction.add(R.id.fl_main_container, fragment, fragment.getClass().getSimpleName()).commit();
                    activity.mCurrentFragment = fragment;
                }
            } else {
                FragmentManager fragmentManager = activity.mFragmentManager;
                Objects.requireNonNull(fragmentManager);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Fragments are hidden, not removed, so their state survives tab switches; only
                // the first display of each fragment is an add.
                if (fragment.isAdded()) {
                    transaction.hide(current).show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(current).add(R.id.fl_main_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
                }
                activity.mCurrentFragment = fragment;
            }
            if (!activity.mSkipTabAd) {
                AdHelper adHelper = AdHelper.getInstance();
                // The ad id is the tab index plus 4; for example, the home tab 1 gives "5".
                intValue += 4;
                long currentTimeMillis = System.currentTimeMillis();
                // Load at most one inner ad every 500 ms
                if (currentTimeMillis - adHelper.lastLoadTime > 500L) {
                    // The timestamp lives on the shared AdHelper, so the 500 ms window covers
                    // every caller that uses it, and it is set before the load starts.
                    adHelper.lastLoadTime = currentTimeMillis;
                    HHADSDK.loadInner(activity, "" + intValue, "", new AdLoadCallback(adHelper, null));
                }
            }
            // The flag is cleared on every handled change, so a set flag skips exactly one ad.
            activity.mSkipTabAd = false;
        }
    }

    public TabChangeObserver(MainActivity activity) {
        this.activity = activity;
    }
}
