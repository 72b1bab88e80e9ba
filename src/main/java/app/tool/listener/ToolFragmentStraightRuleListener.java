/*
 * Click listener that launches StraightRuleActivity with an explicit intent built from the tool
 * fragment's context.
 */
package app.tool.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.StraightRuleActivity;
import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

public final class ToolFragmentStraightRuleListener implements View.OnClickListener {

    public final ToolFragment toolFragment;

    // 构造函数，接收 ToolFragment
    public ToolFragmentStraightRuleListener(ToolFragment toolFragment) {
        this.toolFragment = toolFragment;
    }

    @Override
    public void onClick(View v) {
        Context context = toolFragment.requireContext();
        Intent intent = new Intent(context, StraightRuleActivity.class);
        // The launch goes through the context itself, not the fragment. requireContext above
        // throws when the fragment is detached.
        context.startActivity(intent);
    }
}
