package encoder;

import android.content.Context;
import android.graphics.SurfaceTexture;

import cameras.CameraSource;

/** The camera as a recorder's video source; cameraFacing 1 back, 2 front. */
public class EncoderFactory extends Encoder {
    public final CameraSource cameraSource;
    public int cameraFacing = 2;
    public SurfaceTexture surfaceTexture;
    public int width = 1280;
    public int height = 720;

    public EncoderFactory(Context context) {
        cameraSource = new CameraSource(context);
    }

    /** The camera, as the record surface reads it. */
    public CameraSource getCamera() {
        return cameraSource;
    }

    /** Opens the camera facing {@link #cameraFacing} into the texture. */
    public void attachSurface(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        cameraSource.prepareCamera(surfaceTexture, width, height, 0);
        cameraSource.openCamera(CameraSource.getCameraId(cameraSource, cameraFacing));
    }

    @Override
    public void start(SurfaceTexture surfaceTexture) {
        attachSurface(surfaceTexture);
    }

    @Override
    public void stop() {
        cameraSource.close(false);
    }

    @Override
    public boolean isRunning() {
        return cameraSource.isRunning();
    }
}
