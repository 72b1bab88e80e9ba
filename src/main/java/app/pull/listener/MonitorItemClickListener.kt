/*
 * Routes child-view clicks in the monitor list. One view opens the camera's pull screen, and the
 * other shows an interstitial ad that leads to the scanner through MonitorAdListener.
 */
package app.pull.listener

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.orientation.AdHelper
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.base.recyclerviewbase.BaseQuickAdapter
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean
import com.lordadex.sjjkkjkh.ui.home.MonitorFragment
import com.lordadex.sjjkkjkh.ui.home.PullActivity

class MonitorItemClickListener(val fragment:MonitorFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*>, view: View, position: Int): Boolean {
        if (view.id == R.id.right_text){
            val data = if (position != RecyclerView.NO_POSITION) adapter.data[position]else null
            val item = data as MonitorInfoBean
            val context = fragment.requireContext()
            val intent = Intent(context, PullActivity::class.java)
            // The camera id reaches PullActivity under the extra key "code".
            intent.putExtra("code", item.cameraId!!)
            context.startActivity(intent)
        }else if (view.id == R.id.text){// 点击绑定摄像头扫码确认插屏
            AdHelper.getInstance().showInterstitialAd(fragment.requireContext(),7,"点击绑定摄像头扫码确认插屏",MonitorAdListener(fragment))
        }
        // Every child click returns true, including clicks on views that match neither id.
        return true
    }
}
