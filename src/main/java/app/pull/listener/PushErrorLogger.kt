/*
 * Logs system and SDK errors from the live pusher at error level under the tag PushErrorLogger. It
 * takes no recovery action and does not touch the pusher.
 */
package app.pull.listener

import android.util.Log
import com.alivc.live.pusher.AlivcLivePushError
import com.alivc.live.pusher.AlivcLivePushErrorListener
import com.alivc.live.pusher.AlivcLivePusher

class PushErrorLogger : AlivcLivePushErrorListener() {
    override fun onSystemError(pusher: AlivcLivePusher, error: AlivcLivePushError) {
        val message = "onSystemError:$error"
        Log.e("PushErrorLogger", message)
    }

    override fun onSDKError(pusher: AlivcLivePusher, error: AlivcLivePushError) {
        val message = "onSDKError:$error"
        Log.e("PushErrorLogger", message)
    }
}
