/*
 * Measures sound level from the microphone. The view wires start/stop, close and standard buttons,
 * and updateRecordState turns the measuring flag into startRecording or stopRecording once the
 * microphone permission is granted. A background thread reads 8000 Hz mono 16-bit PCM, turns each
 * buffer into a level with decibelOf, and posts it to showDecibel. Starting and stopping both
 * hinge on the audioRecord field: stopRecording clears it, and the thread then stops and releases
 * its recorder. showDecibel keeps the max and min since the last start.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.tool.listener.FenBeiCloseListener
import app.tool.listener.FenBeiStandardListener
import app.tool.listener.FenBeiStartStopListener
import com.lordadex.sjjkkjkh.R

/**
 * The decibel meter (NeedActivity type 3): while measuring, the microphone's level shows in
 * decibelText; FenBeiStartStopListener starts and stops it and shows the max and min at the end.
 */
class FenBeiFragment : Fragment() {
    /**
     * Read by updateRecordState: true means the microphone should be running.
     */
    @JvmField
    var measuring:Boolean = false
    lateinit var startButton:TextView
    lateinit var decibelText:TextView
    lateinit var maxDecibelText:TextView
    lateinit var minDecibelText:TextView
    /**
     * Only meaningful once sampleCount is above 0; the first reading sets both the max and the
     * min.
     */
    @JvmField
    var maxDecibel:Int = 0
    @JvmField
    var minDecibel:Int = 0
    /**
     * Readings shown since the last start; 0 tells showDecibel to take the next value as both max
     * and min.
     */
    var sampleCount:Int = 0
    /**
     * The recorder in use, or null when idle. The reading thread runs only while this still refers
     * to its own recorder.
     */
    var audioRecord:AudioRecord? = null
    val mainHandler:Handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View {
        return inflater.inflate(R.layout.fragment_fenbei, container, false)
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startButton = view.findViewById(R.id.start_button)
        decibelText = view.findViewById(R.id.decibel_text)
        maxDecibelText = view.findViewById(R.id.max_decibel_text)
        minDecibelText = view.findViewById(R.id.min_decibel_text)
        startButton.setOnClickListener(FenBeiStartStopListener(this))
        view.findViewById<View>(R.id.close_button).setOnClickListener(FenBeiCloseListener(this))
        view.findViewById<View>(R.id.standard_button).setOnClickListener(FenBeiStandardListener(this))
    }

    /**
     * Reads the microphone on its own thread until stopRecording; each buffer's level goes to
     * showDecibel on the main thread.
     */
    fun startRecording() {
        // A second start while one recorder is running does nothing.
        if (audioRecord != null) return
        val bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        audioRecord = record
        // Cleared before recording starts, so a new session does not mix with the last one's max
        // and min.
        sampleCount = 0
        maxDecibel = 0
        minDecibel = 0
        record.startRecording()
        Thread {
            val buffer = ShortArray(bufferSize)
            // Comparing references lets stopRecording end the loop, and also a later start with a
            // new recorder.
            while (audioRecord === record) {
                val read = record.read(buffer, 0, bufferSize)
                // Only positive counts are used, which also keeps decibelOf from dividing by zero.
                if (read > 0) {
                    val decibel = decibelOf(buffer, read)
                    // Checked again on the main thread, so a reading posted just before a stop or
                    // restart is not shown.
                    mainHandler.post { if (audioRecord === record) showDecibel(decibel) }
                }
            }
            // The thread that opened the recorder is the one that stops and releases it, after its
            // loop ends.
            record.stop()
            record.release()
        }.start()
    }

    fun stopRecording() {
        // Only clears the field; the reading thread notices on its next pass and releases the
        // recorder.
        audioRecord = null
    }

    fun showDecibel(decibel:Int) {
        // Example: readings 40, 55 and 32 leave max 55 and min 32.
        if (sampleCount == 0 || decibel > maxDecibel) maxDecibel = decibel
        if (sampleCount == 0 || decibel < minDecibel) minDecibel = decibel
        sampleCount++
        decibelText.text = decibel.toString()
    }

    override fun onDestroyView() {
        // Ends the reading thread, so no reading is posted to views that are gone.
        stopRecording()
        super.onDestroyView()
    }

    companion object {
        const val SAMPLE_RATE = 8000
        const val RECORD_AUDIO_REQUEST = 300

        /**
         * Starts or stops the microphone to match fragment.measuring. Without the microphone
         * permission it asks for it and returns false.
         */
        @JvmStatic
        fun updateRecordState(fragment:FenBeiFragment):Boolean {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
                // The answer comes back to this fragment with code RECORD_AUDIO_REQUEST; meanwhile
                // nothing records.
                fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_AUDIO_REQUEST)
                return false
            }
            // Safe to call repeatedly: a start while running returns early, and a stop while idle
            // only clears null.
            if (fragment.measuring) fragment.startRecording() else fragment.stopRecording()
            return true
        }

        /** The level of 16-bit samples: 10·log10 of their mean square (full scale is about 90). */
        @JvmStatic
        fun decibelOf(buffer:ShortArray, count:Int):Int {
            var sum = 0.0
            for (i in 0 until count) {
                sum += buffer[i].toDouble() * buffer[i]
            }
            // Silence has mean square 0, which is raised to 1 so the level is 0, not minus
            // infinity. Example: every sample at 100 gives a mean square of 10000, log10 of 4, so
            // 40.
            return (10 * Math.log10(Math.max(sum / count, 1.0))).toInt()
        }
    }
}
