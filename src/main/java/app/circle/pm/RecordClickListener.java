/*
 * Handles clicks for PrivateVideoRecordFragment, with id choosing the action; the fragment gives
 * id 0 to the container and id 1 to the cover image. Id 0 tears the recorder down, cancels the
 * timer, reports the recording through finishRecording and then runs onCancelled if set. Any other
 * id flips the encoder's camera facing and, when the camera is open, closes it and reattaches the
 * saved surface texture.
 */
package app.circle.pm;

import android.graphics.SurfaceTexture;
import android.view.View;

import app.util.AppUtils;
import com.google.gson.internal.a_2;

import cameras.CameraSource;
import encoder.Encoder;
import encoder.EncoderFactory;
import kotlin.jvm.functions.Function0;

public final class RecordClickListener implements View.OnClickListener {
    public final int id;
    public final PrivateVideoRecordFragment fragment;

    public RecordClickListener(PrivateVideoRecordFragment privateVideoRecordFragment, int i) {
        this.id = i;
        this.fragment = privateVideoRecordFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        PrivateVideoRecordFragment privateVideoRecordFragment = this.fragment;
        switch (i) {
            case 0: {
                a_2.n(privateVideoRecordFragment, "this$0");
                AppUtils.logError("cam-Click", "max");
                privateVideoRecordFragment.releaseRecorder();
                privateVideoRecordFragment.cancelTimer();
                // finishRecording runs only after the recorder has been stopped, so its size and
                // duration checks see the file as stopping left it.
                privateVideoRecordFragment.finishRecording();
                Function0 function0 = privateVideoRecordFragment.onCancelled;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            }
            default: {
                a_2.n(privateVideoRecordFragment, "this$0");
                Encoder currentEncoder = privateVideoRecordFragment.getRecorder().encoder;
                if (currentEncoder instanceof EncoderFactory) {
                    EncoderFactory encoderFactory = (EncoderFactory) currentEncoder;
                    // 1 becomes 2, and any other value, such as 2 or 0, becomes 1.
                    encoderFactory.cameraFacing = encoderFactory.cameraFacing == 1 ? 2 : 1;
                    CameraSource cameraSource = encoderFactory.cameraSource;
                    boolean isOpened = cameraSource.isOpened;
                    // A closed camera keeps only the new facing value; the surface is reattached
                    // only when a texture was saved.
                    if (isOpened) {
                        if (isOpened) {
                            cameraSource.close(true);
                        }
                        SurfaceTexture surfaceTexture = encoderFactory.surfaceTexture;
                        if (surfaceTexture != null) {
                            encoderFactory.attachSurface(surfaceTexture);
                        }
                    }
                }
                return;
            }
        }
    }
}
