/*
 * Describes one pushed audio frame: a native buffer address in dataPtr, a byte array in data, and
 * the sample layout. toString prints the deprecated sampleRate beside samplesPerSec but not the
 * data array.
 */
package com.alivc.live.pusher;

@Visible
public class AlivcLivePushAudioFrame {
    // buffer
    public long dataPtr = 0;

    public int numSamples;
    public int bytesPerSample;
    public int numChannels;
    @Deprecated
    public int sampleRate;
    public int samplesPerSec;
    public byte[] data;

    @Override
    public String toString() {
        return "AlivcLivePushAudioFrame{" +
                "dataPtr=" + dataPtr +
                ", numSamples=" + numSamples +
                ", bytesPerSample=" + bytesPerSample +
                ", numChannels=" + numChannels +
                ", sampleRate=" + sampleRate +
                ", samplesPerSec=" + samplesPerSec +
                '}';
    }
}
