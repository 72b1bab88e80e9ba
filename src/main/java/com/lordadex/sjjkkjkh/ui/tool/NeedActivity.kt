/*
 * Hosts one tool page, chosen by the "type" extra that start puts into the intent. Type 1 gives
 * CompassFragment, 2 gives ShuiPingFragment and 3 gives FenBeiFragment, each with its own
 * interstitial ad. initView picks the fragment, and addFragment adds it to container. A permission
 * result with request code 200 closes permissionDialog and, once location is granted, starts the
 * compass updates.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.content.Context
import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.dialog.PermissionDialog
import app.orientation.AdHelper
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R

class NeedActivity:MvvmActivity<BaseViewModel, ViewDataBinding>() {
    @JvmField
    var permissionDialog:PermissionDialog? = null
    var currentFragment:Fragment? = null
    var type:Int = 0
    override fun initView() {
        // A missing extra reads as 0. That falls into the empty else branch and leaves
        // currentFragment null.
        this.type = getIntent().getIntExtra("type", 0)
        when (type) {
            1 -> {
                AdHelper.getInstance().showInterstitialAd(this, 9, "指南针页面展示插屏", null)
                currentFragment = CompassFragment()
            }

            2 -> {
                AdHelper.getInstance().showInterstitialAd(this, 10, "水平仪页面展示插屏", null)
                currentFragment = ShuiPingFragment()
            }

            3 -> {
                AdHelper.getInstance().showInterstitialAd(this, 11, "分贝仪页面展示插屏", null)
                currentFragment = FenBeiFragment()
            }

            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_need
    }

    override fun getBindingVariable(): Int {
        return BR.needViewModel
    }

    /**
     * Adds the fragment chosen in initView, tagged with its simple class name, for example
     * "CompassFragment".
     */
    override fun addFragment() {
        val transaction = getSupportFragmentManager().beginTransaction()
        transaction.add(
            R.id.container,
            currentFragment!!,
            currentFragment!!.javaClass.getSimpleName()
        ).commit()
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(NeedViewModel::class.java)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode:Int,
        permissions:Array<String>,
        grantResults:IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 200 is handled as coming from the compass page; the cast throws if another
        // fragment is hosted. Updates start only once location is granted; else the hint stays.
        if (requestCode == 200) {
            // Dismissed whatever the user chose, so a denial also closes the dialog.
            permissionDialog?.dialog?.dismiss()
            if ((currentFragment as CompassFragment).hasLocationPermission())
                (currentFragment as CompassFragment).startLocationUpdates()
        }
    }

    companion object {
        @JvmStatic
        fun start(context:Context, type:Int) {
            val intent:Intent = Intent(context, NeedActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
