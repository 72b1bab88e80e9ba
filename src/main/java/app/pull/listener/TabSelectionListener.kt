/*
 * Restyles tab custom views when the selection changes. The selected tab gets red text and a
 * visible dot, and the deselected tab gets text_666 text and a hidden dot.
 */
package app.pull.listener

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.ui.home.HomeFragment

class TabSelectionListener(val fragment:HomeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Each lookup is null-safe, so a null tab, or a tab without a custom view or these child
        // views, is left unchanged. requireActivity still throws if the fragment is detached.
        val cameraTextView = tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)
        val cameraPot = tab?.customView?.findViewById<View>(R.id.v_pot)
        cameraTextView?.setTextColor(ContextCompat.getColor(fragment.requireActivity(),R.color.red))
        cameraPot?.visibility = View.VISIBLE
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val cameraTextView = tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)
        val cameraPot = tab?.customView?.findViewById<View>(R.id.v_pot)
        cameraTextView?.setTextColor(ContextCompat.getColor(fragment.requireActivity(),R.color.text_666))
        // INVISIBLE rather than GONE keeps the dot's layout space.
        cameraPot?.visibility = View.INVISIBLE
    }

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
