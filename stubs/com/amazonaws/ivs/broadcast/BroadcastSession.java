// Stand-in for the Amazon IVS Broadcast SDK's session (not served): a device and network SDK, not rebuilt. This plain stand-in keeps attached devices and reports its states to the listener on the main thread, but sends nothing: start() ends in ERROR with a BroadcastException saying so.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import java.util.ArrayList;
import java.util.List;

public class BroadcastSession {
    private final Context context;
    private final Listener listener;
    private final BroadcastConfiguration config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Device> attached = new ArrayList<>();
    private boolean released;

    public BroadcastSession(Context context, Listener listener, BroadcastConfiguration config, Device.Descriptor[] descriptors) {
        this.context = context;
        this.listener = listener;
        this.config = config;
    }

    public boolean isReady() { return !released; }

    public BroadcastConfiguration.Mixer getMixer() { return config.mixer; }

    public void start(String url, String streamKey) {
        main.post(() -> {
            listener.onStateChanged(State.CONNECTING);
            listener.onError(new BroadcastException("BroadcastSession", ErrorType.ERROR, -1, "no broadcast service here: " + url, true));
            listener.onStateChanged(State.ERROR);
        });
    }

    public void stop() { main.post(() -> listener.onStateChanged(State.DISCONNECTED)); }

    public void release() {
        released = true;
        synchronized (attached) { attached.clear(); }
    }

    public void awaitDeviceChanges(Runnable callback) { main.post(callback); }

    public List<Device> listAttachedDevices() { synchronized (attached) { return new ArrayList<>(attached); } }

    public void detachDevice(Device device) {
        boolean removed;
        synchronized (attached) { removed = attached.remove(device); }
        if (removed) main.post(() -> listener.onDeviceRemoved(device.getDescriptor()));
    }

    public void detachDevice(Device.Descriptor descriptor) {
        for (Device d : listAttachedDevices()) if (d.getDescriptor() == descriptor) detachDevice(d);
    }

    private <T extends Device> T attach(T device) {
        synchronized (attached) { attached.add(device); }
        main.post(() -> listener.onDeviceAdded(device.getDescriptor()));
        return device;
    }

    /** An image input whose frames go nowhere; its surface is a real SurfaceTexture's. */
    public SurfaceSource createImageInputSource() {
        HandlerThread thread = new HandlerThread("ivs-image-input");
        thread.start();
        SurfaceTexture texture = new SurfaceTexture(0);
        // Its preview is a plain view: the SDK's native renderer isn't here.
        return attach(new SurfaceSource(context, new Surface(texture), texture, new Handler(thread.getLooper()), "image-input", 0) {
            @Override public ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode aspect) { return new ImagePreviewView(context); }
            @Override public synchronized void setSize(int width, int height) { texture.setDefaultBufferSize(width, height); }
            @Override public synchronized void setRotation(float rotationDegrees) { }
            @Override public void setOnFrameCallback(ImageDevice.FrameCallback frameCallback) { }
        });
    }

    public AudioDevice createAudioInputSource(int channels, BroadcastConfiguration.AudioSampleRate rate, AudioDevice.Format format) {
        Device.Descriptor descriptor = new Device.Descriptor();
        descriptor.deviceId = "audio-input-" + System.identityHashCode(this);
        descriptor.urn = "custom:" + descriptor.deviceId;
        descriptor.friendlyName = "Custom Audio Source";
        descriptor.type = Device.Descriptor.DeviceType.USER_AUDIO;
        descriptor.streams = new Device.Descriptor.StreamType[]{Device.Descriptor.StreamType.PCM};
        return attach(new AudioSource(descriptor.deviceId, 0) {
            @Override public Device.Descriptor getDescriptor() { return descriptor; }
        });
    }

    public ImagePreviewView getPreviewView(BroadcastConfiguration.AspectMode aspect) { return new ImagePreviewView(context); }

    public enum State { INVALID, DISCONNECTED, CONNECTING, CONNECTED, ERROR }

    public enum RetryState { NOT_RETRYING, WAITING_FOR_INTERNET, WAITING_FOR_BACKOFF_TIMER, RETRYING, SUCCESS, FAILURE }

    public abstract static class Listener {
        public abstract void onStateChanged(State state);

        public abstract void onError(BroadcastException exception);

        public void onDeviceAdded(Device.Descriptor descriptor) { }

        public void onDeviceRemoved(Device.Descriptor descriptor) { }

        public void onAudioStats(double peak, double rms) { }

        public void onBroadcastQualityChanged(double quality) { }

        public void onNetworkHealthChanged(double health) { }

        public void onTransmissionStatsChanged(TransmissionStats stats) { }

        public void onRetryStateChanged(RetryState state) { }
    }
}
