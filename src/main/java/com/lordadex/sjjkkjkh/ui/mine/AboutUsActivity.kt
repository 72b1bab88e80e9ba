/*
 * Sets up the about page: back, logout, account deletion and secret-settings rows. Each gets a
 * listener built with this activity, and the listeners reach its fields, such as tipDialog,
 * through it.
 */
package com.lordadex.sjjkkjkh.ui.mine

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.dialog.TipDialog
import app.mine.listener.AboutUsBackClickListener
import app.mine.listener.LogoutClickListener
import app.mine.listener.SecretSettingClickListener
import app.mine.listener.UnregisterClickListener
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityAboutUsBinding

/**
 * 关于我们: logout and account deletion (each confirmed in the tip dialog), and the secret settings.
 */
class AboutUsActivity : AppCompatActivity() {
    lateinit var binding: ActivityAboutUsBinding

    /**
     * The activity itself, exposed as a field for listeners that receive the activity.
     */
    @JvmField
    val context: Context = this

    /**
     * Built once when the activity object is created, before onCreate runs, and shared by
     * whichever listeners use it.
     */
    @JvmField
    val tipDialog = TipDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us)
        // Each listener holds the activity, so it can reach binding and the fields above.
        binding.backImage.setOnClickListener(AboutUsBackClickListener(this))
        binding.logoutText.setOnClickListener(LogoutClickListener(this))
        binding.unregisterText.setOnClickListener(UnregisterClickListener(this))
        binding.secretSettingText.setOnClickListener(SecretSettingClickListener(this))
    }
}
