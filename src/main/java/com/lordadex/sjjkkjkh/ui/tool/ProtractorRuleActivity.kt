/*
 * Shows a protractor over a live camera preview. onCreate sets up a transparent status bar,
 * inflates the binding, wires the back, angle-text and protractor touch listeners with this
 * activity, and shows an interstitial ad. The preview starts in onResume and stops in onStop.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.tool.listener.ProtractorBackListener
import app.core.base.ui.tool.ProtractorSwitchListener
import app.tool.listener.ProtractorTouchListener
import app.orientation.AdHelper
import com.lordadex.sjjkkjkh.databinding.ActivityProtractorruleBinding

class ProtractorRuleActivity : Activity(){
    lateinit var binding:ActivityProtractorruleBinding
    var isDragging:Boolean = false
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        val window:Window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView:View = window.decorView
        // The same flags as the calibration screen, so the content is drawn behind a transparent
        // status bar.
        val option:Int =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        binding = ActivityProtractorruleBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.imageRight.setOnClickListener(ProtractorBackListener(this))
        binding.angleText.setOnClickListener(ProtractorSwitchListener(this))
        AdHelper.getInstance().showInterstitialAd(this, 13, "量角器页面展示插屏", null)
        binding.protractor.setOnTouchListener(ProtractorTouchListener(this))
    }

    override fun onStop() {
        super.onStop()
        // Stopping here rather than in onPause keeps the preview running while the screen is only
        // partly covered. A pause followed by a resume without onStop calls start twice in a row.
        binding.cameraPreview.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.cameraPreview.start()
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
