package com.alivc.live.biz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Loads an image file as a bitmap.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** @return the decoded image, or null for an empty path or a file that is not an image */
    public static Bitmap loadBitmap(String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }
}
