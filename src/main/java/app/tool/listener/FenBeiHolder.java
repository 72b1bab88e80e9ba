/*
 * Holder that keeps a reference to a FenBei fragment and does nothing else with it.
 */
package app.tool.listener;

import com.lordadex.sjjkkjkh.ui.tool.FenBeiFragment;

public final class FenBeiHolder {

    public final FenBeiFragment fenBeiFragment;

    public FenBeiHolder(FenBeiFragment fenBeiFragment) {
        this.fenBeiFragment = fenBeiFragment;
    }
}
