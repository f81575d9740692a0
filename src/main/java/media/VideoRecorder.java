package media;

import android.content.Context;

import audio.MicrophoneSource;
import encoder.Encoder;
import encoder.EncoderFactory;
import rendering.RenderPipeline;
import rendering.RenderTask;
import rendering.SurfaceTask;

/**
 * Records the camera and microphone into an MP4: the camera draws into {@link #pipeline}, which
 * shows the preview and feeds the video encoder's surface; the microphone feeds the audio encoder;
 * both go into {@link #muxerController}. The record surface callback starts preview and recording.
 */
public final class VideoRecorder {
    public final RenderPipeline pipeline = new RenderPipeline();
    public final EncoderFactory videoSource;
    /** The video source, as the screens switch its camera. */
    public final Encoder encoder;
    public final MicrophoneSource audioSource = new MicrophoneSource();
    public final RecordController muxerController = new RecordController();
    public final MediaEncoder videoEncoder = new MediaEncoder(true, muxerController);
    public final MediaEncoder audioEncoder = new MediaEncoder(false, muxerController);
    public final MicrophoneSource.Callback microphoneCallback = audioEncoder::encode;
    public boolean isPreviewing;
    /** The longest recording, in milliseconds. */
    public long maxDurationMs;
    boolean closed;

    public VideoRecorder(Context context) {
        videoSource = new EncoderFactory(context);
        encoder = videoSource;
    }

    public boolean isRecording() {
        return muxerController.status != 2;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Sets the video size, length limit and frame rate and prepares the video encoder. */
    public static boolean prepareVideo(VideoRecorder recorder, int width, int height, long maxDurationMs, int frameRate) {
        if (width <= 0 || height <= 0 || frameRate <= 0) throw new IllegalArgumentException("bad video size or frame rate");
        recorder.closed = false;
        recorder.maxDurationMs = maxDurationMs;
        recorder.videoEncoder.width = width;
        recorder.videoEncoder.height = height;
        recorder.videoEncoder.frameRate = frameRate;
        recorder.pipeline.streamWidth = width;
        recorder.pipeline.streamHeight = height;
        recorder.videoSource.width = width;
        recorder.videoSource.height = height;
        return recorder.videoEncoder.prepare();
    }

    /** Sets the audio and video bit rates and prepares the audio encoder. */
    public static boolean prepareAudio(VideoRecorder recorder, int audioBitRate, int videoBitRate) {
        if (audioBitRate <= 0) throw new IllegalArgumentException("bad audio bit rate");
        recorder.audioEncoder.bitRate = audioBitRate;
        recorder.audioEncoder.sampleRate = recorder.audioSource.sampleRate;
        if (videoBitRate > 0) recorder.videoEncoder.bitRate = videoBitRate;
        return recorder.audioEncoder.prepare();
    }

    /** Stops the microphone and encoders and finishes the file. */
    public void stopRecording() {
        if (!isRecording()) return;
        audioSource.stop();
        if (pipeline.executor != null && !pipeline.executor.isShutdown()) pipeline.executor.execute(new SurfaceTask(pipeline, null, 2));
        videoEncoder.release();
        audioEncoder.release();
        muxerController.stop();
    }

    /** Stops the camera and takes the preview surface away. */
    public void stopPreview() {
        if (!isPreviewing) return;
        videoSource.stop();
        if (!pipeline.executor.isShutdown()) pipeline.executor.execute(new SurfaceTask(pipeline, null, 3));
        isPreviewing = false;
    }

    /** Stops any recording; the encoders are prepared again on the next start. */
    public void reset() {
        stopRecording();
        videoEncoder.release();
        audioEncoder.release();
    }

    /** Stops the pipeline and releases its GL state. */
    public void release() {
        pipeline.stop();
        if (!pipeline.executor.isShutdown()) pipeline.executor.execute(new RenderTask(pipeline, 1));
        closed = true;
    }

    /** Ends the pipeline's thread; the recorder can't be used again. */
    public void destroy() {
        pipeline.executor.shutdown();
        closed = true;
    }
}
