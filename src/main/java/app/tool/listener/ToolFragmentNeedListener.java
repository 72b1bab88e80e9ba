/*
 * Click listener that opens NeedActivity with type 2 through its start helper, using the tool
 * fragment's context.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.NeedActivity;
import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

public final class ToolFragmentNeedListener implements View.OnClickListener {

    public final ToolFragment toolFragment;

    // 构造函数，接收 ToolFragment
    public ToolFragmentNeedListener(ToolFragment toolFragment) {
        this.toolFragment = toolFragment;
    }

    @Override
    public void onClick(View v) {
        // 打开 NeedActivity，类型 2
        NeedActivity.start(toolFragment.requireContext(), 2);
    }
}
