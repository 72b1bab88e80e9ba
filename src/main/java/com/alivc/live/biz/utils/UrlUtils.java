package com.alivc.live.biz.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alivc.live.annotations.LiveStreamType;

/**
 * 推流地址的整理和校验
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Trims surrounding blanks; null stays null. */
    public static String formatUrl(String url) {
        return url == null ? null : url.trim();
    }

    /** A push URL is valid when it starts with a known protocol prefix and names a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains(" ")) {
            return false;
        }
        boolean knownPrefix = false;
        for (LiveStreamType type : LiveStreamType.values()) {
            knownPrefix |= url.startsWith(type.getPrefix());
        }
        return knownPrefix && !TextUtils.isEmpty(Uri.parse(url).getHost());
    }
}
