package com.lordadex.sjjkkjkh.ui.tool

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityBiaozhunBinding

/**
 * The decibel meter's reference page (FenBeiStandardListener): what each range of levels sounds
 * like; the back image closes it.
 */
class BiaoZhunActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        val binding:ActivityBiaozhunBinding = DataBindingUtil.setContentView(this, R.layout.activity_biaozhun)
        binding.backImage.setOnClickListener { finish() }
    }
}
