/*
 * Keeps one camera2 session's state and drives its preview. The device callback's onOpened calls
 * startPreview, which builds a three-image YUV reader and a capture session on the background
 * thread; each frame is wrapped with the current imageOrientation and pushed to the effect player.
 * Zoom and frame rate are written into the preview request builder, so setZoom and applyAdSize
 * take effect only after startPreview has made it, and onConfigured reapplies the stored zoom and
 * adSize. Failures of the device, the session setup or startPreview reach callbackHandler as
 * message 1 carrying the exception.
 */
package app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;

import com.banuba.sdk.effect_player.CameraOrientation;
import com.banuba.sdk.effect_player.EffectPlayer;
import com.banuba.sdk.internal.encoding.m_2;
import com.banuba.sdk.internal.encoding.n_2;
import com.banuba.sdk.types.FullImageData;
import com.banuba.sdk.utils.ContextProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;

import app.ads.AdSize;
import app.tasks.CameraThreadHandler;
import app.util.Logger2;
import egl.EglCore;
import gl.EglSurface;
import gl.EglWindowSurface;
import gl.FrameRenderer;
import gl.OffscreenSurface;

/**
 * The camera session of a {@link CameraThread}: the open device, its preview capture session and
 * image reader whose frames go to the effect player, zoom and frame rate, orientation, and the
 * recording state. Touched on the camera thread; {@link #lock} and {@link #orientationLock} guard
 * what other threads set.
 */
public final class CameraState {
    /**
     * Guards imageOrientation, which configureCamera replaces while the frame listener reads it on
     * the background thread.
     */
    public final Object lock = new Object();
    public final Object orientationLock = new Object();
    public final EffectPlayer effectPlayer;
    public final CameraThreadHandler callbackHandler;
    public final CameraManager cameraManager;
    public final Size previewSize;
    public final Context context = ContextProvider.getContext();
    public final Handler backgroundHandler;

    /**
     * The last requested zoom: setZoom stores it even while no session exists, and onConfigured
     * applies it to each new preview request.
     */
    public float zoom = 1f;
    /**
     * The value 2 marks the front camera: it reverses the rotation's sign in getCameraOrientation
     * and is the only facing that configureCamera lets mirror.
     */
    public int facing = 1;
    public int orientation;
    public int displayRotation;
    public int sensorOrientation;
    public boolean mirrored;
    public boolean opening;
    public AdSize adSize = AdSize.DEFAULT;
    public FullImageData.Orientation imageOrientation = new FullImageData.Orientation(CameraOrientation.DEG_0);

    public CameraCharacteristics characteristics;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder;
    public ImageReader imageReader;
    public ImageReader hiResImageReader;

    public boolean recording;
    public boolean recordingRequested;
    public WeakReference<?> recordingCallback;
    public long recordingStartTime;
    public m_2 videoEncoder;
    public n_2 encoderListener;
    public EglCore eglCore;
    public OffscreenSurface offscreenSurface;
    public EglSurface windowSurface;
    public EglWindowSurface encoderSurface;
    public FrameRenderer frameRenderer;

    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            opening = false;
            cameraDevice = camera;
            // The preview needs the open device, so it is started from here.
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            opening = false;
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            opening = false;
            camera.close();
            cameraDevice = null;
            // Message 1 carries the failure to the callback handler, as the session and preview
            // errors below do too.
            callbackHandler.sendMessage(callbackHandler.obtainMessage(1, new IllegalStateException("camera error " + error)));
        }
    };

    public CameraState(EffectPlayer effectPlayer, CameraThreadHandler callbackHandler, CameraManager cameraManager, Size previewSize) {
        this.effectPlayer = effectPlayer;
        this.callbackHandler = callbackHandler;
        this.cameraManager = cameraManager;
        this.previewSize = previewSize;
        // Reader and session callbacks run on this thread, not on the caller's.
        HandlerThread thread = new HandlerThread("CameraBackground");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    /** Reads the sensor orientation of the chosen camera and sets the frame orientation from it. */
    public void configureCamera(CameraCharacteristics characteristics) {
        Integer sensor = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        sensorOrientation = sensor == null ? 0 : sensor;
        synchronized (lock) {
            // The orientation field is passed as the display rotation; the face orientation is
            // carried over from the previous value.
            imageOrientation = new FullImageData.Orientation(getCameraOrientation(sensorOrientation, orientation),
                    facing == 2 && mirrored, imageOrientation.getFaceOrientation());
        }
    }

    /** Sensor orientation (degrees) plus display rotation (quarter turns), as one of the four orientations. */
    public CameraOrientation getCameraOrientation(int sensorOrientation, int displayRotation) {
        // For example, a back camera with sensor 90 and rotation 3 gives 90 - 270 = -180; the
        // double modulo turns it into 180, and 180 / 90 picks the constant at index 2.
        int degrees = facing == 2 ? sensorOrientation + displayRotation * 90 : sensorOrientation - displayRotation * 90;
        return CameraOrientation.values()[((degrees % 360 + 360) % 360) / 90];
    }

    void startPreview() {
        try {
            // Holds three images; acquireLatestImage skips older ones, so a slow consumer gets
            // only the newest frame.
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 3);
            imageReader.setOnImageAvailableListener(reader -> {
                // Null when no new image has arrived since the last acquire.
                Image image = reader.acquireLatestImage();
                if (image == null) return;
                Image.Plane[] p = image.getPlanes();
                FullImageData frame;
                // Built under the lock so configureCamera cannot swap the orientation halfway
                // through.
                synchronized (lock) {
                    frame = new FullImageData(new Size(image.getWidth(), image.getHeight()), p[0].getBuffer(), p[1].getBuffer(), p[2].getBuffer(),
                            p[0].getRowStride(), p[1].getRowStride(), p[2].getRowStride(),
                            p[0].getPixelStride(), p[1].getPixelStride(), p[2].getPixelStride(), imageOrientation);
                }
                effectPlayer.pushFrame(frame);
                // Closed after the push to free its slot; once three images are held unclosed, the
                // reader can hand out no more.
                image.close();
            }, backgroundHandler);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(imageReader.getSurface());
            cameraDevice.createCaptureSession(Collections.singletonList(imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        // An error while applying these or starting the repeat is only logged, not
                        // sent to the callback handler.
                        applyZoom(previewRequestBuilder, zoom);
                        applyAdSize(characteristics, adSize);
                        session.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    callbackHandler.sendMessage(callbackHandler.obtainMessage(1, new IllegalStateException("capture session not configured")));
                }
            }, backgroundHandler);
        } catch (Exception e) {
            Logger2.logException(e);
            callbackHandler.sendMessage(callbackHandler.obtainMessage(1, e));
        }
    }

    /** Drops the preview request and a pending still capture's reader. */
    public void resetCaptureState() {
        // Without a builder, setZoom and applyAdSize do nothing until startPreview makes a new
        // one; the capture session and preview reader stay as they are.
        previewRequestBuilder = null;
        if (hiResImageReader != null) {
            hiResImageReader.close();
            hiResImageReader = null;
        }
    }

    /** Crops the sensor to 1/zoom of its size, within the camera's maximum digital zoom. */
    public void applyZoom(CaptureRequest.Builder builder, float zoom) {
        if (builder == null || characteristics == null) return;
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Float max = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (active == null) return;
        // Clamped to the range 1 to the maximum digital zoom; with no maximum reported, it stays
        // at 1, which is the full array.
        float z = Math.max(1f, Math.min(zoom, max == null ? 1f : max));
        // For example, a 4000x3000 array at zoom 2 gives 2000x1500, left 1000 and top 750, so the
        // crop is (1000, 750, 3000, 2250), measured from the array's origin.
        int w = (int) (active.width() / z);
        int h = (int) (active.height() / z);
        int left = (active.width() - w) / 2;
        int top = (active.height() - h) / 2;
        builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + w, top + h));
    }

    /** Sets the zoom and reissues the preview request with it. */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        // With no session or builder, only the value is kept, for the next onConfigured.
        if (captureSession == null || previewRequestBuilder == null) return;
        try {
            applyZoom(previewRequestBuilder, zoom);
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /** Frame rate: FIXED picks the fastest constant range, ADAPTIVE the widest one. */
    public void applyAdSize(CameraCharacteristics characteristics, AdSize adSize) {
        if (previewRequestBuilder == null || characteristics == null) return;
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges == null || ranges.length == 0) return;
        Range<Integer> best = null;
        for (Range<Integer> r : ranges) {
            boolean fixed = r.getLower().equals(r.getUpper());
            if (adSize == AdSize.FIXED) {
                // With ranges [15,30], [30,30] and [24,24], FIXED keeps [30,30]; if no range is
                // constant, best stays null and nothing is set.
                if (fixed && (best == null || r.getUpper() > best.getUpper())) best = r;
            } else if (best == null || r.getUpper() - r.getLower() > best.getUpper() - best.getLower()) {
                best = r;
            }
        }
        if (best != null) previewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, best);
    }
}
