package com.lordadex.sjjkkjkh.ui.sdkInfo

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.settings.listener.PermissionSettingCloseListener
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ListitemPermissionBinding

/**
 * 权限设置: one listitem_permission row for each permission the app asks for, with its state.
 */
class PermissionSettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_setting)
        findViewById<View>(R.id.permission_close).setOnClickListener(PermissionSettingCloseListener(this))
        val list = findViewById<LinearLayout>(R.id.permission_list)
        for (row in PERMISSIONS) {
            val item = ListitemPermissionBinding.inflate(layoutInflater, list, true)
            item.nameText.text = row[1]
            item.descriptionText.text = row[2]
            val granted = ContextCompat.checkSelfPermission(this, row[0]) == PackageManager.PERMISSION_GRANTED
            item.stateText.text = if (granted) "已开启" else "未开启"
        }
    }

    companion object {
        /** Permission, name, what the app uses it for. */
        val PERMISSIONS = listOf(
            arrayOf(Manifest.permission.CAMERA, "相机", "用于把手机作为监控摄像头，以及量角器的画面预览"),
            arrayOf(Manifest.permission.RECORD_AUDIO, "麦克风", "用于监控画面的声音和分贝仪测量"),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, "位置信息", "用于指南针页面显示经纬度和地址")
        )
    }
}
