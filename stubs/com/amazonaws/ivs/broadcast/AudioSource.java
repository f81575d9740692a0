// Stand-in for the Amazon IVS Broadcast SDK's audio source (not served): keeps its gain and position; buffers go nowhere.
package com.amazonaws.ivs.broadcast;

import java.nio.ByteBuffer;

public abstract class AudioSource implements AudioDevice {
    protected final String tag;
    protected final long handle;
    protected final Device.Descriptor descriptor = new Device.Descriptor();
    protected float gain = 1f;
    protected float posX;
    protected float posY;

    public static void a(AudioSource source, float x, float y) {
        source.posX = x;
        source.posY = y;
    }

    protected AudioSource() { this("audio-source", 0); }

    protected AudioSource(String tag, long handle) {
        this.tag = tag;
        this.handle = handle;
        descriptor.deviceId = tag;
        descriptor.urn = "audio:" + tag;
        descriptor.friendlyName = tag;
        descriptor.type = Device.Descriptor.DeviceType.USER_AUDIO;
        descriptor.streams = new Device.Descriptor.StreamType[]{Device.Descriptor.StreamType.PCM};
    }

    @Override public Device.Descriptor getDescriptor() { return descriptor; }

    public void invalidate() { }

    /** The native mixer's input: samples are dropped here. */
    protected int appendBuffer(long handle, ByteBuffer buffer, int length, long pts) { return length; }

    protected void setConfiguration(long handle, int channels, int sampleRate, int format) { }

    /**
     * The gain is only stored: nothing here applies it to samples, unlike the SDK's source, which
     * scales its audio by it.
     */
    @Override public void setGain(float gain) { this.gain = gain; }

    @Override public int appendBuffer(ByteBuffer buffer, long size, long presentationTimeUs) { return (int) size; }

    @Override public boolean isValid() { return true; }

    /**
     * Always 0, even when a handle was passed to the constructor.
     */
    @Override public long getHandle() { return 0; }

    @Override public String getTag() { return tag; }
}
