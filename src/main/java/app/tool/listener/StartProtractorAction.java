/*
 * A Kotlin no-argument function that starts the protractor activity from the tool fragment's
 * context and returns Unit.
 */
package app.tool.listener;

import android.content.Context;
import android.content.Intent;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;
import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once the camera permission is granted: opens the protractor page.
 */
public final class StartProtractorAction implements Function0<Unit> {

    public final ToolFragment toolFragment;

    public StartProtractorAction(ToolFragment toolFragment) {
        this.toolFragment = toolFragment;
    }

    @Override
    public Unit invoke() {
        // requireContext throws if the fragment has detached, for instance when this runs after
        // the user has left the page.
        Context context = toolFragment.requireContext();
        context.startActivity(new Intent(context, ProtractorRuleActivity.class));
        return Unit.INSTANCE;
    }
}
