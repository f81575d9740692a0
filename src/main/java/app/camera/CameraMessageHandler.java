/*
 * Runs the camera's work on its own thread: each message code opens or closes the camera, updates
 * zoom, orientation, mirroring or ad size, takes a high-resolution photo, or starts and stops
 * video recording. Every case reads and writes the shared CameraState held by the owning
 * CameraThread, so state set by one message, such as facing, mirroring or the capture session, is
 * what later messages see. Opening must come before zoom, ad size or photo messages, which use the
 * device and capture session it creates. Open failures are passed back as message 1 on the
 * session's callback handler.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import com.banuba.sdk.internal.encoding.m_2;
import com.banuba.sdk.types.FullImageData;

import app.ads.AdSize;
import app.util.Logger2;
import app.tasks.CameraThreadHandler;
import app.util.PathBuilder;
import app.worker.WeakHandler;
import egl.EglCore;
import gl.EglWindowSurface;
import gl.FrameRenderer;
import gl.OffscreenSurface;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class CameraMessageHandler extends WeakHandler {

    public CameraMessageHandler(final CameraThread thread) {
        super(thread);
    }

    @Override
    public final void handleMessage(Message msg) {
        // The owner is only weakly held, so a collected thread yields null and the message is
        // dropped after logging.
        final CameraThread thread = (CameraThread) getOwner();
        if (thread == null) {
            Logger2.error("Empty camera thread");
            return;
        }

        // Message codes 3 and 5 have no work here: 3 is ignored and 5 falls to the default branch
        // and throws.
        switch (msg.what) {
            case 0: {
                thread.quitLooper();
                break;
            }
            case 1: {
                // open camera
                CameraConfig config = (CameraConfig) msg.obj;
                final int facing = config.facing;
                final Float zoom = config.zoom;
                final CameraState session = thread.session;
                // Unboxing assumes the config always carries a zoom; the session values are stored
                // even when the facing is rejected below.
                session.zoom = zoom.floatValue();
                session.facing = facing;
                session.orientation = config.orientation;
                session.mirrored = config.mirrored;

                // facing 1 means unknown
                if (facing == 1) {
                    Logger2.warn("cannot open unknown camera facing!");
                    break;
                }

                // The opening flag stops a second open request while one is pending; only the
                // close message clears it, or a failed openCamera call.
                if (!session.opening) {

                    final CameraManager cm = session.cameraManager;
                    String selectedId = null;
                    Exception ex = null;
                    if (cm != null) {
                        try {
                            for (String id : cm.getCameraIdList()) {
                                // Characteristics are stored on each pass, so when no lens matches
                                // the session keeps those of the last camera listed.
                                session.characteristics = cm.getCameraCharacteristics(id);
                                final Integer facingCharacteristics = session.characteristics.get(CameraCharacteristics.LENS_FACING);
                                //noinspection ConstantConditions
                                if (facingCharacteristics != null &&
                                    facingCharacteristics == PathBuilder.toLensFacing(facing)) {
                                    selectedId = id;
                                    break;
                                }
                            }
                            if (selectedId != null) {
                                // Runs only for a matching camera, before openCamera, so the
                                // session is configured from the chosen camera's characteristics.
                                session.configureCamera(session.characteristics);
                            }
                        } catch (Exception e) {
                            ex = e;
                            Logger2.logException(ex);
                        }
                    }

                    // A null camera manager or no matching lens leaves selectedId null, so no open
                    // is tried.
                    if (selectedId != null) {
                        try {
                            // Set before the call so the flag is already up if the device callback
                            // arrives quickly; it is reset if the call throws.
                            session.opening = true;
                            cm.openCamera(selectedId, session.stateCallback, null);
                        } catch (Exception e) {
                            ex = e;
                            session.opening = false;
                            Logger2.logException(ex);
                        }
                    }

                    // The last exception from either lookup or open is reported once to the
                    // caller's handler as message 1.
                    if (ex != null) {
                        final Handler handler = (CameraThreadHandler) session.callbackHandler;
                        handler.sendMessage(handler.obtainMessage(1, ex));
                    }
                }
                break;
            }
            case 2: {
                // close camera
                final CameraState session = thread.session;
                session.opening = false;
                // Pending background-thread callbacks are dropped first so none run against the
                // objects released below.
                session.backgroundHandler.removeCallbacksAndMessages(null);

                if (session.captureSession != null) {
                    // Stopping the repeating request can throw if the session is already closed;
                    // that is only logged so teardown continues.
                    try {
                        session.captureSession.stopRepeating();
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.i("banuba_sdk", Logger2.format(e.getMessage()));
                    }
                    session.captureSession.close();
                    session.captureSession = null;
                }

                if (session.cameraDevice != null) {
                    session.cameraDevice.close();
                    session.cameraDevice = null;
                }

                if (session.imageReader != null) {
                    // The listener is cleared before close so no frame callback reaches a closed
                    // reader.
                    session.imageReader.setOnImageAvailableListener(null, null);
                    session.imageReader.close();
                    session.imageReader = null;
                }
                session.resetCaptureState();
                // facing 1 means unknown
                session.facing = 1;
                break;
            }
            case 3:
                break;
            case 4: {
                // face orientation from the device rotation and the frame orientation
                final int rotationDeg = msg.arg1;
                final CameraState session = thread.session;
                synchronized (session.orientationLock) {
                    int faceOrientation = 0;
                    int angle = 90;
                    // Display rotation and sensor orientation are both counted in quarter turns:
                    // rotation 0 with orientation 1 gives 90, so rotationDeg 0 then takes the last
                    // branch and sets 180.
                    final int frameOrientation = (session.displayRotation * 90 + session.orientation * 90) % 360;
                    final boolean mirrored = session.mirrored;
                    if (frameOrientation != 90 && frameOrientation != 270) {
                        if (frameOrientation == 0 || frameOrientation == 180) {
                            if (rotationDeg == 0 || rotationDeg == 180) {
                                // Example: frame 0, rotationDeg 180, not mirrored gives sign 1 and
                                // angle -90, so the face orientation is -90.
                                final int sign = (mirrored ? -1 : 1) * (frameOrientation != 0 ? -1 : 1);
                                if (rotationDeg != 0) {
                                    angle = -90;
                                }
                                faceOrientation = sign * angle;
                            } else if (rotationDeg == 270 && frameOrientation == 0
                                    || rotationDeg == 90 && frameOrientation == 180) {
                                faceOrientation = 180;
                            }
                        }
                    } else if (rotationDeg == 90 || rotationDeg == 270) {
                        // Example: frame 90, rotationDeg 90, not mirrored gives sign -1 times -1,
                        // so 1, and angle 90, so 90; frame 270, rotationDeg 270, mirrored gives 1
                        // times -90, so -90.
                        final int sign = (mirrored ? 1 : -1) * (frameOrientation != 270 ? -1 : 1);
                        if (rotationDeg != 90) {
                            angle = -90;
                        }
                        faceOrientation = sign * angle;
                    } else if (rotationDeg == 180 && frameOrientation == 270
                            || rotationDeg == 0 && frameOrientation == 90) {
                        faceOrientation = 180;
                    }
                    // Only the face orientation changes here; the camera orientation and mirroring
                    // are carried over from the previous value.
                    session.imageOrientation = new FullImageData.Orientation(
                            session.imageOrientation.getCameraOrientation(),
                            session.imageOrientation.isRequireMirroring(),
                            faceOrientation);
                }
                break;
            }
            case 6: {
                final float zoom = (float) msg.obj;
                thread.session.setZoom(zoom);
                break;
            }
            case 7: {
                // request a high resolution photo
                thread.setRecording(true);
                final CameraState session = thread.session;
                try {
                    // The preview repeating request is stopped before a new session replaces it;
                    // this needs an open capture session and device, and any failure is only
                    // logged.
                    session.captureSession.stopRepeating();
                    session.resetCaptureState();
                    final Size size = com.bumptech.glide.e_2.J(session.characteristics);
                    (session.hiResImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2))
                            .setOnImageAvailableListener(new HiResImageListener(session), null);
                    final CaptureRequest.Builder builder = session.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                    session.applyZoom(builder, session.zoom);
                    builder.addTarget(session.hiResImageReader.getSurface());
                    // The new session has the photo reader's surface as its only output; the
                    // callback receives the still-capture builder with zoom already applied.
                    session.cameraDevice.createCaptureSession(
                            Collections.singletonList(session.hiResImageReader.getSurface()),
                            new HiResSessionCallback(session, builder),
                            session.backgroundHandler);
                } catch (Exception e) {
                    Logger2.warn("Error while requesting HI RES photo", e);
                }
                break;
            }
            case 8: {
                final AdSize adSize = (AdSize) msg.obj;
                final CameraState session = thread.session;
                // The ad size is always stored, but it is applied and the preview request rebuilt
                // only while a capture session and characteristics exist.
                session.adSize = adSize;
                try {
                    if (session.captureSession != null) {
                        final CameraCharacteristics characteristics = session.characteristics;
                        if (characteristics != null) {
                            session.applyAdSize(characteristics, adSize);
                            session.captureSession.setRepeatingRequest(
                                    session.previewRequestBuilder.build(), null, session.backgroundHandler);
                        }
                    }
                } catch (CameraAccessException e) {
                    Logger2.logException(e);
                }
                break;
            }
            case 9: {
                final int displayOrientationDeg = msg.arg1;
                thread.setOrientation(displayOrientationDeg);
                break;
            }
            case 10: {
                // Any nonzero arg1 means mirrored.
                final boolean mirrored = msg.arg1 != 0;
                final CameraState session = thread.session;
                session.mirrored = mirrored;
                // The face orientation is kept as it is, so only the mirroring flag of the image
                // orientation changes.
                session.imageOrientation = new FullImageData.Orientation(
                        session.imageOrientation.getCameraOrientation(),
                        mirrored,
                        session.imageOrientation.getFaceOrientation());
                break;
            }
            case 11: {
                // toggle video recording
                android.support.v4.media.d_2.y(msg.obj);
                final CameraState session = thread.session;
                final WeakReference<?> reference = session.recordingCallback;
                // A set recording callback marks a running recording, so this message stops it
                // instead of starting one.
                if (reference != null) {
                    final m_2 encoder = session.videoEncoder;
                    if (encoder != null) {
                        encoder.stopRecording();
                        session.recording = false;
                    }
                    break;
                }
                if (reference != null) {
                    throw null;
                }
                session.recordingCallback = new WeakReference<>(null);
                // The EGL context and a 1x1 offscreen surface are created once and made current,
                // so the GL clear color and later encoder surface have a context to use.
                if (session.eglCore == null) {
                    final EglCore eglCore = session.eglCore = new EglCore(null, 3);
                    (session.offscreenSurface = new OffscreenSurface(eglCore, 1, 1)).makeCurrent();
                    session.frameRenderer = new FrameRenderer();
                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                }
                try {
                    final DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss", Locale.ENGLISH);
                    // The file goes in the app's external files directory, named from the current
                    // local time, for example 2024.01.31_09.05.07.mp4 in this pattern.
                    final File file = new File(session.context.getExternalFilesDir(null), dateFormat.format(new Date()) + ".mp4");
                    final MediaFormat mediaFormat = com.bumptech.glide.d_2.Q(session.previewSize.getWidth(), session.previewSize.getHeight());
                    // A start time of zero falls back to the current nanoTime.
                    final long startTime = session.recordingStartTime;
                    final m_2 encoder = new m_2(null, session.encoderListener, file.getPath(), 0, null,
                            startTime == 0L ? System.nanoTime() : startTime, 1.0F,
                            session.previewSize.getWidth(), session.previewSize.getHeight(),
                            mediaFormat, null);
                    // The encoder is prepared before its input surface is wrapped in an EGL window
                    // surface, and recording starts only after that surface exists.
                    encoder.prepare();
                    session.encoderSurface = new EglWindowSurface(session.eglCore, encoder.getInputSurface(), true);
                    encoder.startRecording();
                    session.videoEncoder = encoder;
                    session.recording = true;
                } catch (Exception e) {
                    // recording start failures are logged and the started mark is cleared
                    session.recordingCallback = null;
                    Logger2.warn("Error while starting video recording", e);
                }
                break;
            }
            default:
                // Any code without a case, including 5, fails loudly rather than being ignored.
                throw new RuntimeException("unknown message " + msg.what);
        }
    }
}
