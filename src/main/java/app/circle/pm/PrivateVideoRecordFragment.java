/*
 * Records a camera clip for a private message into a fresh file in the app's cache directory and
 * reports the result through onRecorded. onStart prepares video and audio on the recorder with the
 * fixed size, duration, frame-rate and bit-rate settings, and moves the encoder's camera facing
 * from 1 to 2. onCreateView wires the surface callback, the container and cover image click
 * handlers and the touch listener. finishRecording, run from the container click, delivers the
 * file path, or null for a too-short or empty recording, at most once; onStop and onDestroyView
 * tear the recorder down, and onDestroyView deletes the file if nothing was delivered.
 */
package app.circle.pm;

import android.graphics.SurfaceTexture;

import com.elrivan.bstage.browser.BrowserApplication;
import com.elrivan.bstage.kq.R;

import app.binding.VideoPlayerBinding;
import app.context.BrowserUtils;
import app.effects.RecordSurfaceCallback;
import app.ui.BaseBindingFragment;
import cameras.CameraSource;
import encoder.Encoder;
import encoder.EncoderFactory;
import app.callback.BinaryCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import media.VideoRecorder;

import java.io.File;
import java.util.Timer;

public final class PrivateVideoRecordFragment extends BaseBindingFragment<VideoPlayerBinding> {
    public static final int DEFAULT_MODE = 0;

    public final String audioFilePath;
    /**
     * The factory lambda calls requireContext(), so the recorder can only be built while the
     * fragment is attached.
     */
    public final Lazy recorder;
    public final int videoWidth;
    public final int videoHeight;
    public final kotlin.jvm.functions.Function2 onRecorded;
    public final int maxDurationMs;
    public final boolean isVoiceOnly;
    public final int frameRate;
    public final int audioBitRate;
    public final int videoBitRate;
    public final boolean supportsPreview;
    public final CameraLockTouchListener touchListener;

    public boolean isCanceled;
    public boolean isFinished;
    public Timer timer;
    /**
     * finishRecording treats anything shorter than 1000 ms from this time as no recording.
     */
    public long recordStartTime;
    public Function0 onCancelled;
    public Function0 onStopped;

    /**
     * The file name includes the construction time, so instances built at different milliseconds
     * write different files.
     */
    public PrivateVideoRecordFragment(PrivateMessageLambda lambda) {
        super(R.layout.fragment_private_video_record);
        this.isVoiceOnly = false;
        this.onRecorded = lambda;
        BrowserApplication instance = BrowserApplication.instance;
        File cacheDir = BrowserUtils.getAppContext().getCacheDir();
        this.audioFilePath = (cacheDir != null ? cacheDir.getAbsolutePath() : null) + "/" + System.currentTimeMillis() + "_audioFile.mp4";
        this.recorder = com.bumptech.glide.f_2.s(() -> new VideoRecorder(requireContext()));
        this.videoWidth = 720;
        this.videoHeight = 720;
        this.maxDurationMs = 3600000;
        this.frameRate = 90;
        this.audioBitRate = 32000;
        this.videoBitRate = 128000;
        this.supportsPreview = true;
        this.touchListener = new CameraLockTouchListener(this);
    }

    public final VideoRecorder getRecorder() {
        return (VideoRecorder) this.recorder.getValue();
    }

    /**
     * Runs at most once: isFinished is set after onRecorded is invoked.
     */
    public final void finishRecording() {
        if (this.isFinished) {
            return;
        }

        File file = new File(this.audioFilePath);
        // Null is reported when the file is missing, holds one byte or less, or less than 1000 ms
        // passed since recordStartTime; a stop 600 ms after the start reports null even for a
        // large file.
        if (!file.exists() || file.length() <= 1L || System.currentTimeMillis() - this.recordStartTime < 1000L) {
            this.onRecorded.invoke(this, null);
        } else {
            this.onRecorded.invoke(this, this.audioFilePath);
        }

        this.isFinished = true;
    }

    public final void releaseRecorder() {
        // Exceptions from clearing the container's touch handling are ignored so the recorder
        // teardown below still runs.
        try {
            ((VideoPlayerBinding) this.getBinding()).container.requestDisallowInterceptTouchEvent(false);
            ((VideoPlayerBinding) this.getBinding()).container.setOnTouchListener(null);
        } catch (Exception unused) {
        }

        VideoRecorder recorder = this.getRecorder();
        if (recorder != null) {
            recorder.stopRecording();
        }

        VideoRecorder recorder2 = this.getRecorder();
        if (recorder2 != null) {
            recorder2.stopPreview();
        }

        VideoRecorder recorder3 = this.getRecorder();
        if (recorder3 != null) {
            // Only reset and release depend on isClosed; the stop calls and destroy run on every
            // teardown.
            if (!recorder3.isClosed()) {
                recorder3.reset();
                recorder3.release();
            }
        }

        VideoRecorder recorder4 = this.getRecorder();
        if (recorder4 != null) {
            recorder4.destroy();
        }
    }

    public final void cancelTimer() {
        Timer local = this.timer;
        if (local != null) {
            local.cancel();
        }

        this.timer = null;
    }

    /**
     * The container click (id 0) stops recording and delivers the result, the cover image click
     * (id 1) flips the camera, and the touch listener also sits on the container.
     */
    @Override
    public final void onCreateView() {
        ((VideoPlayerBinding) this.getBinding()).surfaceView.getHolder().addCallback(new RecordSurfaceCallback(this, 1));
        ((VideoPlayerBinding) this.getBinding()).container.setOnClickListener(new RecordClickListener(this, 0));
        ((VideoPlayerBinding) this.getBinding()).container.setOnTouchListener(this.touchListener);
        ((VideoPlayerBinding) this.getBinding()).coverImage.setOnClickListener(new RecordClickListener(this, 1));
        // isVoiceOnly is false in the only constructor, so the video icon is the one chosen.
        if (this.isVoiceOnly) {
            ((VideoPlayerBinding) this.getBinding()).playButton.setImageResource(R.drawable.ico_default_voice_solid_24);
        } else {
            ((VideoPlayerBinding) this.getBinding()).playButton.setImageResource(R.drawable.ico_default_video_solid_24);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            ((VideoPlayerBinding) this.getBinding()).container.requestDisallowInterceptTouchEvent(false);
            ((VideoPlayerBinding) this.getBinding()).container.setOnTouchListener(null);
        } catch (Exception unused) {
        }

        VideoRecorder recorder = this.getRecorder();
        if (recorder != null) {
            recorder.stopRecording();
        }

        VideoRecorder recorder2 = this.getRecorder();
        if (recorder2 != null) {
            recorder2.stopPreview();
        }

        VideoRecorder recorder3 = this.getRecorder();
        if (recorder3 != null) {
            if (!recorder3.isClosed()) {
                recorder3.reset();
                recorder3.release();
            }
        }

        VideoRecorder recorder4 = this.getRecorder();
        if (recorder4 != null) {
            recorder4.destroy();
        }

        // The file is deleted only if finishRecording never ran, so a path already handed to
        // onRecorded stays on disk; super.onDestroyView runs after this cleanup.
        if (!this.isFinished) {
            try {
                new File(this.audioFilePath).delete();
            } catch (Exception unused) {
            }
        }

        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // prepareAudio runs only when prepareVideo returns true and receives both bit rates;
            // an IllegalArgumentException from either is swallowed and the camera-facing step
            // still runs.
            if (VideoRecorder.prepareVideo(this.getRecorder(), this.videoWidth, this.videoHeight, this.maxDurationMs, this.frameRate)) {
                VideoRecorder.prepareAudio(this.getRecorder(), this.audioBitRate, this.videoBitRate);
            }
        } catch (IllegalArgumentException unused) {
        }

        Encoder currentEncoder = this.getRecorder().encoder;
        if (currentEncoder instanceof EncoderFactory) {
            EncoderFactory encoderFactory = (EncoderFactory) currentEncoder;
            int cameraFacing = encoderFactory.cameraFacing;
            // Only facing 1 is changed, always to 2. If the camera is not open the method returns
            // after that change; otherwise it closes the camera with true and reattaches the
            // encoder's surface texture when there is one.
            if (cameraFacing == 1) {
                encoderFactory.cameraFacing = cameraFacing == 1 ? 2 : 1;
                CameraSource cameraSource = encoderFactory.cameraSource;
                boolean isOpened = cameraSource.isOpened;

                if (!isOpened) {
                    return;
                }

                if (isOpened) {
                    cameraSource.close(true);
                }

                SurfaceTexture surfaceTexture = encoderFactory.surfaceTexture;

                if (surfaceTexture != null) {
                    encoderFactory.attachSurface(surfaceTexture);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.releaseRecorder();
        this.cancelTimer();
    }
}
