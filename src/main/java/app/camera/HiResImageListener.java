/*
 * Handles the still capture's reader: it copies the newest image's first plane and hands it, with
 * the image size, to the encoder listener, then drops the still reader and restarts the preview.
 */
package app.camera;

import android.media.Image;
import android.media.ImageReader;

import com.banuba.sdk.types.Data;

import java.nio.ByteBuffer;

/** Takes the still JPEG, hands it to the encoder listener and returns to the preview. */
public final class HiResImageListener implements ImageReader.OnImageAvailableListener {
    final CameraState state;

    public HiResImageListener(CameraState state) {
        this.state = state;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) return;
        ByteBuffer src = image.getPlanes()[0].getBuffer();
        // Copied before the image is closed, since closing gives the plane's buffer back to the
        // reader.
        ByteBuffer copy = ByteBuffer.allocateDirect(src.remaining());
        copy.put(src).rewind();
        int width = image.getWidth();
        int height = image.getHeight();
        image.close();
        if (state.encoderListener != null) state.encoderListener.e(new Data(copy), width, height);
        state.resetCaptureState();
        if (state.cameraDevice != null) state.startPreview();
    }
}
