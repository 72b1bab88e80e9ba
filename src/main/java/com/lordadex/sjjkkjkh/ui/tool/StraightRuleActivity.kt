package com.lordadex.sjjkkjkh.ui.tool

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityStraightruleBinding
import java.util.Locale

/**
 * The ruler page that ToolFragmentStraightRuleListener opens (activity_straightrule): the ruler
 * drawn with the stored calibration scale, and the length up to its mark in cm.
 */
class StraightRuleActivity : AppCompatActivity() {
    lateinit var binding:ActivityStraightruleBinding

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_straightrule)
        binding.imageStart.setOnClickListener { finish() }
        binding.ruleView.setOnValueChangeListener {
            binding.valueText.text = String.format(Locale.US, "%.1f", it)
        }
    }
}
