/*
 * Shows the calibration ruler with a tip for the chosen reference object. updateForType passes the
 * type to rulerView, then sets the card image, the hint line and the tip's top margin to match.
 * onCreateView must have inflated the binding first. onViewCreated wires the confirm and close
 * buttons to listeners built with this fragment. The host activity sets onCloseCallback before the
 * fragment is added.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.tool.listener.CalibrationFragmentCallbackListener
import app.tool.listener.CalibrationFragmentConfirmListener
import app.orientation.AppUtils
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.FragmentCalibrationBinding

class CalibrationFragment:Fragment() {
    /**
     * Supplied by the host, which uses it to hide its guide view. When it is null there is nothing
     * to call.
     */
    @JvmField var onCloseCallback:(() -> Unit)? = null
    lateinit var binding:FragmentCalibrationBinding
    override fun onCreateView(
        inflater:LayoutInflater,
        container:ViewGroup?,
        savedInstanceState:Bundle?
    ):View? {
        // Inflated with no parent and attachToRoot false, because the fragment manager attaches
        // the returned root to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calibration, null, false)
        return binding.root
    }
    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener(CalibrationFragmentConfirmListener(this))
        binding.closeButton.setOnClickListener(CalibrationFragmentCallbackListener(this))
    }
    /**
     * Needs the view to exist, since binding is lateinit and requireContext throws once the
     * fragment is detached. A type other than 1, 2 or 3 still reaches rulerView.setType but leaves
     * the card, tip and hint views as they were.
     */
    fun updateForType(type:Int) {
        binding.rulerView.setType(type)
        when(type) {
            // Type 1 uses a bank card's width. The card image shows and the hint line is gone, so
            // the tip sits only 6dp from its anchor.
            1 -> {
                binding.cardImage.visibility = View.VISIBLE
                binding.tipText.text = "以银行卡“宽度”为基准，移动蓝色滑块校正刻度"
                binding.rulerHintText.visibility = View.GONE
                val params = binding.tipText.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, AppUtils.dpToPx(requireContext(), 6f), 0, 0)
                binding.tipText.layoutParams = params
            }
            // Type 2 (a ruler's 3 cm mark) and type 3 (a one-yuan coin's diameter) hide the card
            // and show the hint line instead. Both push the tip down to a 39dp top margin.
            2 -> {
                binding.cardImage.visibility = View.GONE
                binding.tipText.text = "以直尺“3cm刻度”为基准，移动蓝色滑块校正刻度"
                binding.rulerHintText.visibility = View.VISIBLE
                binding.rulerHintText.text = "测量尺为三厘米"
                val params = binding.tipText.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, AppUtils.dpToPx(requireContext(), 39f), 0, 0)
                binding.tipText.layoutParams = params
            }
            3 -> {
                binding.cardImage.visibility = View.GONE
                binding.tipText.text = "以2000年-2019年一元硬币“直径”为基准，移动蓝色滑块校正刻度"
                binding.rulerHintText.visibility = View.VISIBLE
                binding.rulerHintText.text = "测量尺为一元硬币的直径"
                val params = binding.tipText.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, AppUtils.dpToPx(requireContext(), 39f), 0, 0)
                binding.tipText.layoutParams = params
            }
        }
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
