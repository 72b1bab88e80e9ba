/*
 * Shows contact details with a back button and a copy button. Both are handled by listeners that
 * receive this activity.
 */
package com.lordadex.sjjkkjkh.ui.mine

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.mine.listener.ContactUsBackClickListener
import app.mine.listener.CopyQqGroupClickListener
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityContactUsBinding

/**
 * 联系我们: shows the QQ group and copies it to the clipboard.
 */
class ContactUsActivity : AppCompatActivity() {
    lateinit var binding: ActivityContactUsBinding

    /**
     * The activity itself as a Context, for the listeners that hold the activity.
     */
    @JvmField
    val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us)
        binding.backImage.setOnClickListener(ContactUsBackClickListener(this))
        // CopyQqGroupClickListener gets the activity, and so this binding and the context field.
        binding.copyText.setOnClickListener(CopyQqGroupClickListener(this))
    }
}
