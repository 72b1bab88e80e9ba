/*
 * Hosts the calibration screen. onCreate lays the content under a transparent status bar and
 * inflates the binding. onResume wires the back, close and tab listeners, each built with this
 * activity, and adds a new CalibrationFragment to contentFrame. onPause removes that fragment, so
 * each resume and pause pair adds and removes exactly one instance. The fragment's close callback
 * hides guideView.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.tool.listener.CalibrationBackListener
import app.tool.listener.CalibrationCloseListener
import app.tool.listener.CalibrationCardTabListener
import app.tool.listener.CalibrationRulerTabListener
import app.tool.listener.CalibrationCoinTabListener
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityCalibrationBinding

class CalibrationActivity : AppCompatActivity() {
    lateinit var binding:ActivityCalibrationBinding
    /**
     * Holds the fragment added by the latest onResume, which onPause removes. It keeps pointing at
     * the removed instance until the next onResume replaces it.
     */
    @JvmField var fragment:CalibrationFragment? = null

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status bar. With
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added and the colour set to transparent, the layout
        // shows through the bar.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        binding = ActivityCalibrationBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
    }
    @SuppressLint("CommitTransaction")
    override fun onPause() {
        // Balances the add in onResume. Without this removal, every return to the screen would
        // stack another CalibrationFragment in contentFrame.
        fragment?.let { fragment ->
            supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit()
        }
        super.onPause()
    }
    @SuppressLint("CommitTransaction")
    override fun onResume() {
        super.onResume()
        binding.backButton.setOnClickListener(CalibrationBackListener(this))
        binding.closeButton.setOnClickListener(CalibrationCloseListener(this))
        // A fresh fragment on every resume means nothing the previous instance held is carried
        // across a pause.
        val fragment = CalibrationFragment()
        // Only hides the guide view. The fragment itself stays in contentFrame until onPause.
        fragment.onCloseCallback = {
            binding.guideView.visibility = View.INVISIBLE
        }
        this.fragment = fragment
        fragment?.let { fragment ->
            supportFragmentManager
                .beginTransaction()
                .add(R.id.contentFrame, fragment)
                .commit() // 提交事务
        }
        binding.tabOne.setOnClickListener(CalibrationCardTabListener(this))
        binding.tabTwo.setOnClickListener(CalibrationRulerTabListener(this))
        binding.tabThree.setOnClickListener(CalibrationCoinTabListener(this))
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
