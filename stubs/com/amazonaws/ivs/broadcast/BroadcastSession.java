// Stand-in for the Amazon IVS Broadcast SDK's session (not served): a device and network SDK, not rebuilt. This plain stand-in keeps attached devices and reports its states to the listener on the main thread, but sends no media: start() makes the ingest handshake as an HTTP POST of the stream key to the endpoint's host and path (no RTMPS server here), reaches CONNECTED when the ingest takes the key (ERROR with a BroadcastException otherwise) and then reports transmission stats each second from the ingest's measured round trip.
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

    /**
     * The descriptors are ignored, so the session starts with no devices attached; the SDK
     * attaches the devices they describe when the session is made.
     */
    public BroadcastSession(Context context, Listener listener, BroadcastConfiguration config, Device.Descriptor[] descriptors) {
        this.context = context;
        this.listener = listener;
        this.config = config;
    }

    public boolean isReady() { return !released; }

    public BroadcastConfiguration.Mixer getMixer() { return config.mixer; }

    private final java.util.concurrent.ScheduledExecutorService ingest = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ivs-ingest");
        t.setDaemon(true);
        return t;
    });
    private java.util.concurrent.ScheduledFuture<?> stats;
    private volatile boolean running;

    public void start(String url, String streamKey) {
        running = true;
        main.post(() -> listener.onStateChanged(State.CONNECTING));
        ingest.execute(() -> {
            String error;
            try {
                handshake(url, streamKey);
                main.post(() -> listener.onStateChanged(State.CONNECTED));
                synchronized (this) {
                    stats = ingest.scheduleWithFixedDelay(() -> {
                        try {
                            double ms = handshake(url, streamKey);
                            main.post(() -> listener.onTransmissionStatsChanged(new TransmissionStats(0, config.video.getInitialBitrate(), ms / 1000, 0, Math.max(0, 1 - ms / 1000))));
                        } catch (java.io.IOException e) {
                            main.post(() -> listener.onTransmissionStatsChanged(new TransmissionStats(0, config.video.getInitialBitrate(), 0, 0, 0)));
                        }
                    }, 1, 1, java.util.concurrent.TimeUnit.SECONDS);
                }
                return;
            } catch (java.io.IOException e) {
                error = e.getMessage();
            }
            String message = error;
            running = false;
            main.post(() -> {
                listener.onError(new BroadcastException("BroadcastSession", ErrorType.ERROR, -1, "ingest refused " + url + ": " + message, true));
                listener.onStateChanged(State.ERROR);
            });
        });
    }

    /** One ingest handshake; returns its round trip in ms, throws when the ingest refuses the key. */
    private static long handshake(String url, String streamKey) throws java.io.IOException {
        long begin = System.currentTimeMillis();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url.replaceFirst("^rtmps?://", "http://")).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Stream-Key", streamKey);
        c.setConnectTimeout(3000);
        c.setReadTimeout(3000);
        try {
            if (c.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + c.getResponseCode());
        } finally {
            c.disconnect();
        }
        return System.currentTimeMillis() - begin;
    }

    /** Ends a started broadcast (DISCONNECTED); a session that isn't broadcasting has nothing to end. */
    public void stop() {
        synchronized (this) { if (stats != null) stats.cancel(false); }
        if (running) main.post(() -> listener.onStateChanged(State.DISCONNECTED));
        running = false;
    }

    public void release() {
        released = true;
        ingest.shutdownNow();
        synchronized (attached) { attached.clear(); }
    }

    /**
     * Only posts the callback to the main thread, behind any add or remove notices already posted
     * there; the SDK runs it once its pending device changes have finished.
     */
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

    /**
     * The channels, rate and format are ignored, so the returned source is not set up with them,
     * unlike the SDK's custom audio source, which is configured with them.
     */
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

    /**
     * Returns a new empty view on each call, where the SDK's preview shows the mixed broadcast.
     */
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
