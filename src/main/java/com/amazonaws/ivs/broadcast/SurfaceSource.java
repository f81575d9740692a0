/*
 * Wraps an Android Surface and its SurfaceTexture as an image input device whose work is done by
 * native calls that all take the long handle. When the texture reports a new frame, its listener
 * runs on the supplied handler and calls surfaceUpdated. Size and rotation changes go to native
 * code the same way. onFrame posts an a_2 task to the main looper, so the user's FrameCallback
 * runs on the main thread under frameCallbackLock. Preview views are created natively from the
 * same handle, and invalidate clears both the valid flag and the callback, so frames posted after
 * that are dropped.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicInteger;

public class SurfaceSource extends ImageDevice {
    /**
     * Shared by all instances and never reset, so each new source takes the next device id; see
     * generateDescriptor.
     */
    private static final AtomicInteger userDeviceIndex = new AtomicInteger(0);

    /**
     * Passed as the first argument to every native call in this class.
     */
    protected long handle;
    protected Context context;
    protected boolean shouldRotateOnConfigurationChanges;

    /**
     * Two separate locks: validLock guards only valid and frameCallbackLock guards only
     * frameCallback, so a slow callback running under its lock does not hold up isValid.
     */
    private final Object validLock = new Object();
    private final Object frameCallbackLock = new Object();

    private final Handler inputSurfaceHandler;
    private final Handler mainHandler;
    private final String tag;
    private boolean valid;
    private ImageDevice.FrameCallback frameCallback;
    private Surface inputSurface;
    private SurfaceTexture inputSurfaceTexture;
    private final Device.Descriptor descriptor;

    public SurfaceSource(Context context, Surface inputSurface, SurfaceTexture inputSurfaceTexture, Handler inputSurfaceHandler, String tag, long handle) {
        this.handle = handle;
        this.context = context;
        this.tag = tag;
        valid = true;
        shouldRotateOnConfigurationChanges = false;
        // Built once here, so the device id and urn stay fixed for this instance's lifetime.
        descriptor = generateDescriptor();
        // onFrame posts to this handler, so frame callbacks run on the context's main thread.
        mainHandler = new Handler(context.getMainLooper());
        this.inputSurfaceHandler = inputSurfaceHandler;
        // Runs last so that inputSurfaceHandler is already assigned when the frame listener is
        // registered; the texture field starts null, so any non-null texture gets a listener.
        setInputSurface(inputSurface, inputSurfaceTexture);
    }

    /**
     * Static entry that a_2 calls for any kind other than 0; it forwards to the private method
     * that delivers the frame on the main thread.
     */
    public static void a(SurfaceSource source, float timestamp, float transform) {
        source._lambda$onFrame$0(timestamp, transform);
    }

    /**
     * Generate a descriptor for the instance
     * @return Instantiated descriptor
     */
    private Device.Descriptor generateDescriptor() {
        Device.Descriptor.StreamType[] streamTypes = new Device.Descriptor.StreamType[]{
                Device.Descriptor.StreamType.IMAGE
        };
        Device.Descriptor descriptor = new Device.Descriptor();
        // getAndIncrement keeps ids unique across threads: the first instance gets "999" and urn
        // "surface:999", the next gets "1000".
        descriptor.deviceId = Integer.toString(userDeviceIndex.getAndIncrement() + 999);
        descriptor.urn = "surface:" + descriptor.deviceId;
        descriptor.streams = streamTypes;
        descriptor.position = Device.Descriptor.Position.UNKNOWN;
        descriptor.friendlyName = "Surface Source";
        descriptor.type = Device.Descriptor.DeviceType.USER_IMAGE;
        return descriptor;
    }

    private native ImagePreviewSurfaceTarget getPreviewSurfaceTarget(long handle, Context context, int aspectMode);
    private native ImagePreviewSurfaceView getPreviewSurfaceView(long handle, Context context, int aspectMode);
    private native ImagePreviewView getPreviewTextureView(long handle, Context context, int width, int height, int aspectMode);

    private native void surfaceUpdated(long handle);
    private native void setBufferSize(long handle, int width, int height);
    private native void setHandsetRotation(long handle, float rotation);

    private native void setFrameCallbackActiveHint(long handle, boolean isActive);

    @Override
    public Device.Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public ImagePreviewSurfaceTarget getPreviewSurfaceTarget(final BroadcastConfiguration.AspectMode aspect) {
        // Only warns; the native call is still made on whatever thread calls this.
        if ( Looper.myLooper() != Looper.getMainLooper() ) {
            Logging.w("Calling getPreviewSurfaceView off the main thread.");
        }
        // aspect.value is the int form of the mode passed to native code; a null result is turned
        // into a BroadcastException instead of being returned.
        ImagePreviewSurfaceTarget target = getPreviewSurfaceTarget(handle, this.context, aspect.value);
        if ( target == null ) {
            throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }
        return target;
    }

    @Override
    public ImagePreviewSurfaceView getPreviewSurfaceView(final BroadcastConfiguration.AspectMode aspect) {
        if ( Looper.myLooper() != Looper.getMainLooper() ) {
            Logging.w("Calling getPreviewSurfaceView off the main thread.");
        }
        ImagePreviewSurfaceView view = getPreviewSurfaceView(handle, this.context, aspect.value);
        if ( view == null ) {
            throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }
        return view;
    }

    @Override
    public ImagePreviewView getPreviewTextureView(final BroadcastConfiguration.AspectMode aspect) {
        if ( Looper.myLooper() != Looper.getMainLooper() ) {
            Logging.w("Calling getPreviewTextureView off the main thread.");
        }
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // Each display dimension is capped at 2048 before it reaches native code, so a 1440x3200
        // screen gives 1440x2048.
        ImagePreviewView view = getPreviewTextureView(handle, context, Math.min(displayMetrics.widthPixels, 2048), Math.min(displayMetrics.heightPixels, 2048), aspect.value);
        if ( view == null ) {
            throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }
        return view;
    }

    @Override
    public long getHandle() {
        return handle;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void invalidate() {
        synchronized (validLock) {
            // valid is cleared first, then the callback; any frame that reaches the main thread
            // after this finds a null callback and is dropped.
            valid = false;
        }
        synchronized (frameCallbackLock) {
            frameCallback = null;
        }
    }

    @Override
    public boolean isValid() {
        synchronized (validLock) {
            return valid;
        }
    }

    @Override
    public void setCheckThread(final TypedLambda<Boolean> checkCurrentThread) {
        // Noop
    }

    @Override
    public int open() {
        return 0;
    }

    @Override
    public synchronized void rotateOnConfigurationChanges(boolean b) {
        shouldRotateOnConfigurationChanges = b;
    }

    public void setInputSurface(Surface inputSurface, SurfaceTexture inputSurfaceTexture) {
        // The Surface is replaced on every call, but the listener is rewired only when the texture
        // object itself changes; passing the same texture again keeps the existing listener.
        this.inputSurface = inputSurface;
        if (this.inputSurfaceTexture != inputSurfaceTexture) {
            if (this.inputSurfaceTexture != null) {
                // Detach from the old texture so its frames no longer trigger surfaceUpdated for
                // this source.
                this.inputSurfaceTexture.setOnFrameAvailableListener(null);
            }
            this.inputSurfaceTexture = inputSurfaceTexture;
            if (this.inputSurfaceTexture != null) {
                this.inputSurfaceTexture.setOnFrameAvailableListener((st) -> {
                    // st is the texture raising the event; it is compared with the texture
                    // parameter captured when this listener was registered.
                    if (inputSurfaceTexture == st) {
                        // Tells native code a new frame is in the surface; this runs on
                        // inputSurfaceHandler.
                        surfaceUpdated(getHandle());
                    }
                }, inputSurfaceHandler);
            }
        }
    }

    @Override
    public void setOnFrameCallback(ImageDevice.FrameCallback frameCallback) {
        synchronized (frameCallbackLock) {
            this.frameCallback = frameCallback;
            // Done inside the lock so the native hint, true only when a callback is set, always
            // matches the stored callback.
            setFrameCallbackActiveHint(handle, frameCallback != null);
        }
    }

    /**
     * Updates the rotation the capture source will use to the specified value
     *
     * @param rotationDegrees    the rotation to use
     */
    @Override
    public synchronized void setRotation(float rotationDegrees) {
        setHandsetRotation(getHandle(), rotationDegrees);
    }

    public synchronized void setSize(int width, int height) {
        // Requires a texture to have been set; with inputSurfaceTexture null this throws
        // NullPointerException before native code sees the size.
        inputSurfaceTexture.setDefaultBufferSize(width, height);
        setBufferSize(getHandle(), width, height);
    }

    @Override
    public synchronized boolean willRotateOnConfigurationChanges() {
        return shouldRotateOnConfigurationChanges;
    }

    private void _lambda$onFrame$0(float timestamp, float transform) {
        // Runs on the main thread; holding the lock keeps the callback from being cleared or
        // replaced while it is being called.
        synchronized (frameCallbackLock) {
            if (frameCallback != null) {
                frameCallback.onFrame(new ImageDeviceFrame(timestamp, transform));
            }
        }
    }

    private void onFrame(float timestamp, float matrixTransform) {
        // Kind 1 makes a_2 call SurfaceSource.a; timestamp and matrixTransform travel in a_2's two
        // float fields.
        mainHandler.post(new a_2(this, timestamp, matrixTransform, 1));
    }
}
