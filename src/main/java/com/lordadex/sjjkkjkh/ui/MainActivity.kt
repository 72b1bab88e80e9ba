/*
 * Hosts the app's three tabs and asks for camera and microphone access at start. initView finds
 * the tab fragments the system restored and picks the visible one. initListener then hands
 * MainViewModel.pageIndex to TabChangeObserver and gives the banner close button its listener.
 * initData requests both permissions only when one is not yet granted, and shows a tip dialog
 * while the request is open. onRequestPermissionsResult sorts the answer into granted, denied or
 * denied for good, and passes denials to the PermissionResultHandler that initData created.
 */
package com.lordadex.sjjkkjkh.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.PermissionDialog
import app.dialog.TwoButtonDialog
import app.ui.HideBannerClickListener
import app.ui.PermissionResultHandler
import app.ui.SettingsPermissionListener
import app.ui.TabChangeObserver
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityMainBinding
import com.lordadex.sjjkkjkh.ui.home.HomeFragment
import com.lordadex.sjjkkjkh.ui.mine.MineFragment
import com.lordadex.sjjkkjkh.ui.tool.ToolFragment
import com.svkj.basemvvm.base.MvvmActivity
import common.util.PermissionCallback

/**
 * 主页: the tools (0), home (1) and mine (2) tabs, switched through MainViewModel.pageIndex.
 */
class MainActivity : MvvmActivity<MainViewModel, ActivityMainBinding>() {
    /**
     * Each tab's fragment is found again by its tag in initView, and is null while that tab has
     * not been restored.
     */
    @JvmField
    var mToolFragment: Fragment? = null
    @JvmField
    var mHomeFragment: Fragment? = null
    @JvmField
    var mMineFragment: Fragment? = null
    /**
     * The tab that is not hidden; on a first start nothing is restored, so it stays null.
     */
    @JvmField
    var mCurrentFragment: Fragment? = null
    @JvmField
    var mFragmentManager: FragmentManager? = null

    /** The first tab shown at start loads no tab ad. */
    @JvmField
    var mSkipTabAd = true

    /**
     * Shown by initData while the request is pending; onRequestPermissionsResult dismisses it when
     * every permission was granted.
     */
    @JvmField
    var permissionTipDialog: PermissionDialog? = null
    /**
     * Set only when initData actually sends a request; while it is null,
     * onRequestPermissionsResult ignores any result.
     */
    var permissionCallback: PermissionCallback? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getBindingVariable(): Int = BR.mainViewModel

    override fun createViewModel(): MainViewModel = provideViewModel(MainViewModel::class.java)

    override fun initView() {
        mFragmentManager = supportFragmentManager
        // After a recreation the system has restored the tabs TabChangeObserver added (tag: class name)
        mToolFragment = supportFragmentManager.findFragmentByTag(ToolFragment::class.java.simpleName)
        mHomeFragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)
        mMineFragment = supportFragmentManager.findFragmentByTag(MineFragment::class.java.simpleName)
        // Only one tab should be unhidden, so the first visible one found is taken as the current
        // tab.
        mCurrentFragment = listOfNotNull(mToolFragment, mHomeFragment, mMineFragment).firstOrNull { !it.isHidden }
    }

    override fun initData() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // When both CAMERA and RECORD_AUDIO are already granted, no dialog, callback or request is
        // made.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            return
        }
        permissionCallback = PermissionResultHandler(this, "camera")
        permissionTipDialog = PermissionDialog(this)
        permissionTipDialog!!.show(R.drawable.ic_camera, "相机和麦克风权限使用说明", "用于扫描二维码，以及作为摄像头时录制画面和声音")
        // The request code must match REQUEST_PERMISSIONS, or onRequestPermissionsResult drops the
        // answer.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
    }

    override fun initListener() {
        binding.bannerClose.setOnClickListener(HideBannerClickListener(this))
        // LiveData gives an active observer its latest value, so a page index set before this line
        // still reaches TabChangeObserver.
        viewModel.pageIndex.observe(this, TabChangeObserver(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callback = permissionCallback
        if (requestCode != REQUEST_PERMISSIONS || callback == null) {
            return
        }
        // Pairs each permission with its result by index. Example: CAMERA granted and RECORD_AUDIO
        // denied gives denied = [RECORD_AUDIO].
        val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            permissionTipDialog?.dialog?.dismiss()
        } else if (denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
            callback.onPermissionDeniedForever(denied, false)
        } else {
            callback.onPermissionDenied(denied, false)
        }
    }

    companion object {
        const val REQUEST_PERMISSIONS = 100

        @JvmStatic
        fun showPermissionSettingDialog(activity: MainActivity, message: String) {
            // The positive button's SettingsPermissionListener gets the activity; the three true
            // flags are passed through to TwoButtonDialog as given.
            TwoButtonDialog(activity, "权限申请", message, "取消", "去设置", true, true, true,
                SettingsPermissionListener(activity)).show()
        }
    }
}
