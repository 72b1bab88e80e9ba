package com.lordadex.sjjkkjkh.ui.tool

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityStraightruleBinding
import java.util.Locale

/**
 * The ruler page that ToolFragmentStraightRuleListener opens (activity_straightrule): the ruler
 * drawn with the stored calibration scale, and the length up to its mark in cm. 校准 opens the
 * calibration page and closes this one, so the next ruler is drawn with the new scale.
 */
class StraightRuleActivity : AppCompatActivity() {
    lateinit var binding:ActivityStraightruleBinding

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_straightrule)
        binding.imageStart.setOnClickListener { finish() }
        binding.titleText.setOnClickListener {
            startActivity(Intent(this, CalibrationActivity::class.java))
            finish()
        }
        binding.ruleView.setOnValueChangeListener {
            binding.valueText.text = String.format(Locale.US, "%.1f", it)
        }
    }
}
