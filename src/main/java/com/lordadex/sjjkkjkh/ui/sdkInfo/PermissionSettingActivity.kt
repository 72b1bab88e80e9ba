/*
 * Lists the app's permissions and what each is used for. onCreate inflates one row per entry of
 * PERMISSIONS into permission_list and wires the close button.
 */
package com.lordadex.sjjkkjkh.ui.sdkInfo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.settings.listener.PermissionSettingCloseListener
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ListitemPermissionBinding

/**
 * 权限设置: one listitem_permission row for each permission the app asks for.
 */
class PermissionSettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_setting)
        findViewById<View>(R.id.permission_close).setOnClickListener(PermissionSettingCloseListener(this))
        val list = findViewById<LinearLayout>(R.id.permission_list)
        for (row in PERMISSIONS) {
            // attachToRoot is true, so each row is appended to the list in the order of
            // PERMISSIONS.
            val item: ListitemPermissionBinding = DataBindingUtil.inflate(layoutInflater, R.layout.listitem_permission, list, true)
            // Element 0 of each entry is the name and element 1 is the description.
            item.titleText.text = row[0]
            item.descriptionText.text = row[1]
        }
    }

    /**
     * Adding an entry here adds a row; each array needs at least two elements.
     */
    companion object {
        /** Name and what the app uses it for. */
        val PERMISSIONS = listOf(
            arrayOf("相机权限", "用于把手机作为监控摄像头，以及量角器的画面预览"),
            arrayOf("麦克风权限", "用于监控画面的声音和分贝仪测量"),
            arrayOf("位置权限", "用于指南针页面显示经纬度和地址")
        )
    }
}
