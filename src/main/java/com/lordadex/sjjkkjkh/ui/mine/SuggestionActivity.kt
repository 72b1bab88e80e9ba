/*
 * A feedback form with a back button, five selectable options and a submit button. Each option
 * gets its own SuggestionImageSelectClickListener for this activity, and the selection they share
 * lives in selectedView.
 */
package com.lordadex.sjjkkjkh.ui.mine

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.mine.listener.SuggestionBackClickListener
import app.mine.listener.SuggestionImageSelectClickListener
import app.mine.listener.SuggestionSubmitClickListener
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivitySuggestionBinding

/**
 * 意见反馈: one option at a time may be selected; submit checks the content and the contact.
 */
class SuggestionActivity : AppCompatActivity() {
    lateinit var binding: ActivitySuggestionBinding

    /**
     * The last option clicked; null until the user picks one.
     */
    @JvmField
    var selectedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_suggestion)
        binding.imageView.setOnClickListener(SuggestionBackClickListener(this))
        // Each of the five options gets its own listener instance, but all of them work on the
        // same activity.
        for (option in listOf(binding.optionOne, binding.optionTwo, binding.optionThree, binding.optionFour, binding.optionFive)) {
            option.setOnClickListener(SuggestionImageSelectClickListener(this))
        }
        binding.submitText.setOnClickListener(SuggestionSubmitClickListener(this))
    }
}
