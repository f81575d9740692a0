package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import app.util.Logger2;

/** Takes the still picture once the capture session for it is configured, else returns to the preview. */
public final class HiResSessionCallback extends CameraCaptureSession.StateCallback {
    final CameraState state;
    final CaptureRequest.Builder builder;

    public HiResSessionCallback(CameraState state, CaptureRequest.Builder builder) {
        this.state = state;
        this.builder = builder;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        state.captureSession = session;
        try {
            session.capture(builder.build(), null, state.backgroundHandler);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        Logger2.warn("Hi res capture session not configured");
        // As after a taken picture: the still's reader goes and the preview starts again.
        state.resetCaptureState();
        if (state.cameraDevice != null) state.startPreview();
    }
}
