// Stand-in for the sign-in SDK's request listener (com.hhjz.adlib).
package com.hhjz.adlib.adUtils.interceptors;

public interface RequestResultListener {
    void success();

    void error(String msg);
}
