/*
 * Public, mutable description of one input to a mixed stream. It says which user's camera or
 * screen source is used, which parts of it are taken, and where its pane sits, how large it is and
 * how it stacks. toString prints every field, with null shown as the text null.
 */
package com.alivc.live.pusher;

/**
 * 混流中的一路流: 哪个用户的哪种流, 画在哪里
 */
@Visible
public class AlivcLiveMixStream {
    /**
     * Empty by default, so a caller has to fill in the user id before this entry names anyone.
     */
    public String userId = "";
    public AlivcLiveMixSourceType mixSourceType = AlivcLiveMixSourceType.SOURCE_CAMERA;
    public AlivcLiveMixStreamType mixStreamType = AlivcLiveMixStreamType.ORIGIN;
    /**
     * Pane geometry is plain ints with no checks. x, y, width and height all start at 0, so an
     * entry that is left unset describes a zero-sized pane at the origin.
     */
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    /**
     * Stacking value for overlapping panes; every entry starts at 0.
     */
    public int zOrder = 0;
    /** Shown in the pane while the user has no video. */
    public String backgroundImageUrl = null;

    /**
     * 流的来源
     */
    public enum AlivcLiveMixSourceType {
        SOURCE_CAMERA,
        SOURCE_SCREEN
    }

    @Override
    public String toString() {
        return "AlivcLiveMixStream{userId='" + userId + "', mixSourceType=" + mixSourceType + ", mixStreamType="
                + mixStreamType + ", x=" + x + ", y=" + y + ", width=" + width + ", height=" + height
                + ", zOrder=" + zOrder + ", backgroundImageUrl='" + backgroundImageUrl + "'}";
    }
}
