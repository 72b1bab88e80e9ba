/*
 * Callback through which a snapshot is handed back as a Bitmap.
 */
package com.alivc.live.pusher;

import android.graphics.Bitmap;

/**
 * 截图回调
 */
@Visible
public interface AlivcSnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
