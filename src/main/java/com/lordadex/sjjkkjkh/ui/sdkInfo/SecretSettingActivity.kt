/*
 * Shows the privacy settings page. Its three rows open the agreement, the policy and the
 * permission list through listeners given this activity, and the page also shows the app's
 * version.
 */
package com.lordadex.sjjkkjkh.ui.sdkInfo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.settings.listener.SecretSettingAgreementListener
import app.ui.settings.listener.SecretSettingCloseListener
import app.ui.settings.listener.SecretSettingOpenPermissionListener
import app.ui.settings.listener.SecretSettingPolicyListener
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivitySecretSettingBinding

/**
 * 隐私设置: user agreement (web page 4), privacy policy (web page 5) and the permission list.
 */
class SecretSettingActivity : AppCompatActivity() {
    lateinit var binding: ActivitySecretSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_secret_setting)
        binding.imageView.setOnClickListener(SecretSettingCloseListener(this))
        // The rows follow the page order: first the agreement, second the policy, third the
        // permission list.
        binding.rowFirst.setOnClickListener(SecretSettingAgreementListener(this))
        binding.rowSecond.setOnClickListener(SecretSettingPolicyListener(this))
        binding.rowThird.setOnClickListener(SecretSettingOpenPermissionListener(this))
        // Read from the installed package with no flags, so it matches the build that is running.
        binding.versionText.text = "版本号：" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
