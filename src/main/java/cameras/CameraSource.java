/*
 * Runs a camera2 camera whose frames feed a caller-supplied SurfaceTexture. The constructor starts
 * a background HandlerThread, and its handler receives every device and session callback.
 * prepareCamera must come before openCamera, because openCamera returns without opening anything
 * while the texture is null. openCamera opens the device; onOpened then calls startPreview, which
 * wraps the texture in a Surface and starts a repeating request. switchCamera and recover both go
 * through stop and then openCamera. cameraDevice, captureSession and isOpened are written on the
 * background thread and read by callers.
 */
package cameras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * A camera2 camera streaming its preview into a SurfaceTexture (the broadcast's or recorder's
 * input). facing: 1 back, 2 front. A session that fails is recovered by reopening the camera.
 */
public class CameraSource {
    public final String tag = "CameraSource";
    public final Context context;
    public final CameraManager cameraManager;
    public final HandlerThread backgroundThread;
    public final Handler backgroundHandler;
    /**
     * Front (2) until openCamera reads the real lens of the camera it opens.
     */
    public int facing = 2;
    public String cameraId;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public boolean isOpened;
    /** The camera id to reopen when the session has to be recovered. */
    public String recoveryState;
    SurfaceTexture surfaceTexture;
    Surface surface;
    /**
     * Default buffer size, replaced by whatever prepareCamera receives.
     */
    int width = 1280;
    int height = 720;
    int rotation;

    public CameraSource(Context context) {
        this.context = context;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        backgroundThread = new HandlerThread(tag);
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /** The id of the source's first camera facing that way (1 back, 2 front), or null. */
    public static String getCameraId(CameraSource source, int facing) {
        // Only 2 selects the front lens, so 1, 0 or any other value looks for a back camera.
        int lens = facing == 2 ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            // The first match in the manager's list order wins; an access failure is logged and
            // yields null.
            for (String id : source.cameraManager.getCameraIdList()) {
                Integer f = source.cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // A camera that reports no LENS_FACING is skipped.
                if (f != null && f == lens) return id;
            }
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(source.tag, "Error", e);
        }
        return null;
    }

    /** Where the preview goes: the texture, its buffer size and the display rotation. */
    public void prepareCamera(SurfaceTexture surfaceTexture, int width, int height, int rotation) {
        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        // The camera writes frames of this size into the texture, for example 1280x720 with the
        // defaults.
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    @SuppressLint("MissingPermission")
    public void openCamera(String id) {
        if (id == null || surfaceTexture == null) return;
        cameraId = id;
        // Recorded together with cameraId so a lost session can reopen this same camera.
        recoveryState = id;
        try {
            Integer f = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            // Anything other than a front lens, including an external one, is stored as 1.
            facing = f != null && f == CameraCharacteristics.LENS_FACING_FRONT ? 2 : 1;
            cameraManager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    cameraDevice = camera;
                    isOpened = true;
                    // Runs on the background handler once cameraDevice is set, which startPreview
                    // needs.
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    // Clearing the device and the flag makes isRunning report false after a
                    // disconnect or error.
                    camera.close();
                    cameraDevice = null;
                    isOpened = false;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    Log.e(tag, "camera error " + error);
                    camera.close();
                    cameraDevice = null;
                    isOpened = false;
                }
            }, backgroundHandler);
        } catch (Exception e) {
            Log.e(tag, "Error", e);
        }
    }

    void startPreview() {
        try {
            // A new Surface is made for each preview; stop releases it before the next openCamera
            // makes another.
            surface = new Surface(surfaceTexture);
            // TEMPLATE_RECORD asks for settings suited to recording rather than still capture.
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(surface);
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        // The null callback means per-frame capture results are not observed.
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                    } catch (IllegalStateException e) {
                        // An IllegalStateException here leads to a full close and reopen of
                        // recoveryState's camera.
                        recover(recoveryState);
                    } catch (Exception e) {
                        Log.e(tag, "Error", e);
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    Log.e(tag, "Configuration failed");
                }
            }, backgroundHandler);
        } catch (Exception e) {
            Log.e(tag, "Error", e);
        }
    }

    /** Closes the camera and opens the given one into the same texture. */
    public void switchCamera(String id) {
        // Passing false keeps cameraId, so recover's null-id fallback still names a camera.
        stop(false);
        openCamera(id);
    }

    /** Reopens the camera after its session was lost. */
    public void recover(String id) {
        // A null id falls back to the last opened cameraId.
        switchCamera(id != null ? id : cameraId);
    }

    /** Closes the session and the camera; resetFacing also forgets the chosen camera. */
    public void stop(boolean resetFacing) {
        if (captureSession != null) {
            try {
                // stopRepeating can throw once the session has gone; catching it lets close still
                // run.
                captureSession.stopRepeating();
            } catch (Exception e) {
                // the session is already gone
            }
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // The flag is cleared even when no device was open, so stop can be called repeatedly.
        isOpened = false;
        // Only cameraId is forgotten; recoveryState still holds the last opened id.
        if (resetFacing) cameraId = null;
    }

    public boolean isRunning() {
        return isOpened;
    }

    /** {@link #stop(boolean)} under the name the recorder uses. */
    public void close(boolean resetFacing) {
        stop(resetFacing);
    }
}
