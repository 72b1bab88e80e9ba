package com.lordadex.sjjkkjkh.ui.tool

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.orientation.OrientationSensor
import app.tool.listener.ShuiPingBubbleUpdater
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.widget.BubbleView

/**
 * The level (NeedActivity type 2): OrientationSensor hands pitch and roll to ShuiPingBubbleUpdater,
 * which moves the bubble and writes the two angles.
 */
class ShuiPingFragment : Fragment() {
    lateinit var bubbleView:BubbleView
    lateinit var pitchText:TextView
    lateinit var rollText:TextView
    /** The tilt, in degrees, at which the bubble reaches the ring. */
    @JvmField
    var maxAngle:Float = 30f
    var orientationSensor:OrientationSensor? = null

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View {
        return inflater.inflate(R.layout.fragment_shuiping, container, false)
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bubbleView = view.findViewById(R.id.bubble_view)
        pitchText = view.findViewById(R.id.pitch_text)
        rollText = view.findViewById(R.id.roll_text)
        orientationSensor = OrientationSensor(requireContext(), ShuiPingBubbleUpdater(this))
    }

    /** OrientationSensor registers itself when built; the level lets it go with its views. */
    override fun onDestroyView() {
        (requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(orientationSensor)
        super.onDestroyView()
    }
}
