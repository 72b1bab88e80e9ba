/*
 * Shows or hides one view inside a BaseViewHolder per method, each bound to its own fixed view id,
 * by passing the flag straight to setVisible.
 */
package app.visibility;

import com.lordadex.sjjkkjkh.base.recyclerviewbase.BaseViewHolder;

public final class VisibilityToggler {

    public int state = 1;

    public final void setTitleVisible(BaseViewHolder viewHolder, boolean isVisible) {
        viewHolder.setVisible(2131362924, isVisible);
    }

    public final void setSubtitleVisible(BaseViewHolder viewHolder, boolean isVisible) {
        viewHolder.setVisible(2131362925, isVisible);
    }

    public final void setActionVisible(BaseViewHolder viewHolder, boolean isVisible) {
        viewHolder.setVisible(2131362926, isVisible);
    }
}
