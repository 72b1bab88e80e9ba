package com.lordadex.sjjkkjkh.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.net.api.CameraApiProvider
import app.orientation.AppUtils
import app.ui.HomeSplashResultCallback
import common.util.HttpUtils

/**
 * 启动页: logs this device in (wx/login), then opens the main screen, whether the login worked or not.
 */
class HomeSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val body = HttpUtils.toRequestBody(hashMapOf("deviceId" to AppUtils.getDeviceId(this)))
        HttpUtils.request(CameraApiProvider.getApi().wxLogin(body), HomeSplashResultCallback(this), String::class.java)
    }

    /** Called on the main thread, where the login's callbacks arrive. */
    fun onLoginFinished() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
