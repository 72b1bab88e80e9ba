/*
 * Shows the user's monitored cameras in a two-column grid and lets them scan a QR code to bind a
 * new one. Each time the fragment resumes, loadMonitors requests the camera list for the stored
 * user ID and parses the returned JSON array with Gson into the shared monitors list. It then
 * appends the lastInfo marker item and calls refreshList to rebuild the grid. A failed request
 * leaves only the marker in the list. openScanner launches the capture screen through
 * scanLauncher, which hands the result to ScanResultCallback.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.net.api.CameraApiProvider
import app.net.api.JsonResultCallback
import app.net.common.ResultCallback
import app.pull.listener.MonitorItemClickListener
import app.pull.listener.ScanBindClickListener
import app.pull.listener.ScanResultCallback
import app.pull.listener.TutorialOpenListener
import app.orientation.AdHelper
import app.orientation.AppUtils
import common.util.HttpUtils
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.svkj.basemvvm.base.MvvmFragment
import com.lordadex.sjjkkjkh.adapter.ItemMonitorAdapter
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean
import com.lordadex.sjjkkjkh.databinding.FragmentMonitorBinding
import com.yzq.zxinglibrary.android.CaptureActivity
import n.d0.a.b.a
import org.json.JSONArray

@SuppressLint("SetTextI18n")
class MonitorFragment : MvvmFragment<FragmentMonitorBinding, MonitorViewModel>() {

    companion object {
        /**刷新item列表*/
        @JvmStatic
        fun refreshList(fragment: MonitorFragment) {
            // The count subtracts one because loadMonitors always appends lastInfo before calling
            // this; for example, three cameras plus the marker give a size of 4 and show "（3个）".
            fragment.binding.titleText.text = "（${fragment.monitors.size - 1}个）"
            //item数据
            fragment.adapter = ItemMonitorAdapter(fragment.monitors)
            //布局管理器
            fragment.binding.recyclerView.layoutManager = GridLayoutManager(fragment.context, 2)
            //item点击回调
            fragment.adapter!!.onItemChildClickListener = MonitorItemClickListener(fragment)
            //item列表
            fragment.binding.recyclerView.adapter = fragment.adapter
        }

        /**打开扫描*/
        @JvmStatic
        fun openScanner(fragment: MonitorFragment) {
            val intent = Intent(fragment.requireContext(), CaptureActivity::class.java)
            //扫码配置
            val config = a()
            config.a = true
            config.b = false
            config.e = false
            config.g = R.color.white
            config.h = R.color.transparent
            config.i = R.color.white
            config.f = true
            config.d = false
            config.c = true
            // The options object travels to CaptureActivity under the "zxingConfig" key.
            intent.putExtra("zxingConfig", config)
            // The scan result comes back through scanLauncher to ScanResultCallback.
            fragment.scanLauncher.launch(intent)
        }
    }

    /**监听二维码结果*/
    private val scanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultCallback(this))

    /**监控列表*/
    private val monitors = ArrayList<MonitorInfoBean>()

    /**最后一个item*/
    private var lastInfo = MonitorInfoBean()

    /**adaapter*/
    private var adapter: ItemMonitorAdapter? = null

    override fun getLayoutId() = R.layout.fragment_monitor

    override fun createViewModel(): MonitorViewModel = provideViewModel(MonitorViewModel::class.java)

    override fun initView(view: View) {
        //列表末尾的item
        lastInfo.isLast = true
    }

    override fun initListener() {
        //点击 值（教程）
        binding.valueText.setOnClickListener(TutorialOpenListener(this))
        //点击 扫描
        binding.statusImage.setOnClickListener(ScanBindClickListener(this))
    }

    override fun initData() {
        //信息流广告
        AdHelper.getInstance()
            .loadFeedAd(context, binding.adContainer, 4, "首页监控端页面信息流", null)
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again whenever the fragment returns to the foreground, for example
        // after the scanner activity closes.
        loadMonitors()
    }

    /**加载监控列表*/
    fun loadMonitors() {
        val userId = AppUtils.getUserId(requireContext())
        val callback = object : ResultCallback {
            override fun onFailure(code: String?, msg: String?, data: String?) {
                // On failure only the marker item stays, so the title reads "（0个）".
                monitors.clear()
                monitors.add(lastInfo)
                refreshList(this@MonitorFragment)
            }

            override fun onSuccess(obj: Any?) {
                // A null or non-array success result is ignored, and the previous list stays on
                // screen.
                if (obj != null && obj is JSONArray) {
                    if (!TextUtils.isEmpty(obj.toString())) {
                        val typeToken = object : TypeToken<ArrayList<MonitorInfoBean>>() {}.type
                        val arrs =  Gson().fromJson<ArrayList<MonitorInfoBean>>(obj.toString(), typeToken)
                        monitors.clear()
                        // This guards against Gson returning null for a JSON null body; an empty
                        // array leaves only the marker.
                        if (!arrs.isNullOrEmpty()) {
                            monitors.addAll(arrs)
                        }
                        monitors.add(lastInfo)
                        refreshList(this@MonitorFragment)
                    }
                }
            }
        }
        // The request body holds only the userId key, and JsonResultCallback passes the response
        // on to the callback above.
        CameraApiProvider.getApi().getCameraList(
            HttpUtils.toRequestBody(
                hashMapOf("userId" to userId)
            )
        ).enqueue(JsonResultCallback(callback))
    }

    override fun getBindingVariable(): Int = BR.monitorViewModel
}
