package com.lordadex.sjjkkjkh.ui.tool

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityStraightruleBinding

/**
 * The ruler page that ToolFragmentStraightRuleListener opens (activity_straightrule).
 */
class StraightRuleActivity : AppCompatActivity() {
    lateinit var binding:ActivityStraightruleBinding

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_straightrule)
    }
}
