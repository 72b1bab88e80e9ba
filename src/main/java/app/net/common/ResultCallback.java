/*
 * A success and failure listener that the JSON callbacks report parsed replies to.
 */
package app.net.common;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(String code, String msg, String errorContent);
}
