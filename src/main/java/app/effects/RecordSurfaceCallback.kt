/*
 * Drives a preview-and-record camera screen from the lifecycle of its SurfaceHolder. When the
 * surface appears it starts preview once, and if the fragment is added it records: unless already
 * recording, it prepares an MP4 muxer, ensures the render pipeline, camera and microphone run,
 * gives both encoders a shared start time and hands the encoder surface to the render thread; then
 * it vibrates and updates the record controls. Size changes are copied into the pipeline, and a
 * destroyed surface stops the preview. obj must be a PrivateVideoRecordFragment, or every callback
 * throws ClassCastException.
 */
package app.effects

import android.media.MediaMuxer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.SurfaceHolder
import app.circle.pm.CameraRecordStatusListener
import app.circle.pm.PrivateVideoRecordFragment
import codec.AudioCodec
import codec.EncoderHolder
import com.elrivan.bstage.kq.R
import com.bumptech.glide.ExecutorUtils
import java.io.IOException
import render.SurfaceTask
import tasks.DispatchTask
import videosource.CameraVideoSource

class RecordSurfaceCallback(val obj: Any, type: Int) : SurfaceHolder.Callback {
    /**
     * Keeps the pipeline's render size in step with the surface's current dimensions.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val fragment = obj as PrivateVideoRecordFragment
        fragment.getRecorder().apply {
            pipeline.surfaceWidth = width
            pipeline.surfaceHeight = height
        }
    }

    override fun surfaceCreated(
        holder: SurfaceHolder
    ) {
        val fragment = obj as PrivateVideoRecordFragment
        // Everything below, recording included, runs only when preview is not already running, so
        // a second surfaceCreated while previewing does nothing.
        if (!fragment.getRecorder().isPreviewing) {
            val recorder = fragment.getRecorder()
            val previewView = fragment.binding.surfaceView
            val surface = previewView.holder.surface
            val width = previewView.width
            val height = previewView.height
            // require throws IllegalArgumentException on an invalid surface; isPreviewing is set
            // before the pipeline and camera start, so the guard above sees it on later callbacks.
            require(surface.isValid) { "Make sure the Surface is valid" }
            check(!recorder.isPreviewing) { "Preview already started, stopPreview before startPreview again" }
            recorder.isPreviewing = true
            val pipeline = recorder.pipeline
            if (!pipeline.running.get()) {
                pipeline.start()
            }
            val videoSource = recorder.videoSource
            if (!(videoSource as CameraVideoSource).camera.isRunning) {
                videoSource.start(pipeline.surfaceManager.renderer.surfaceTexture)
            }
            // Attach the preview surface on the render thread
            pipeline.executor?.let {
                ExecutorUtils.submitSafely(it, SurfaceTask(pipeline, surface, 1))
            }
            pipeline.surfaceWidth = width
            pipeline.surfaceHeight = height

            if (fragment.isAdded) {
                if (fragment.getRecorder()?.isRecording != true) {
                    fragment.getRecorder()?.let { activeRecorder ->
                        val path = fragment.audioFilePath
                        val listener = CameraRecordStatusListener(fragment)
                        check(!activeRecorder.isRecording) { "Record already started, stopRecord before startRecord again" }
                        val muxer = activeRecorder.muxerController
                        // G711 and OPUS are rejected with an IOException before any muxer is
                        // created; the MP4 muxer then writes to the fragment's audioFilePath and
                        // the listener is told the new status at once.
                        if (muxer.audioCodec == AudioCodec.G711 || muxer.audioCodec == AudioCodec.OPUS) {
                            throw IOException("Unsupported AudioCodec: " + muxer.audioCodec.name)
                        }
                        muxer.mediaMuxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                        muxer.listener = listener
                        muxer.status = 1
                        muxer.encoderHolder = EncoderHolder(listener)
                        listener.onStatusChange(muxer.status)
                        // initMuxer is called here only when the muxer is set to init on start and
                        // a track format is already known.
                        if (muxer.initOnStart && muxer.trackFormat != null) {
                            muxer.initMuxer()
                        }

                        if (!activeRecorder.pipeline.running.get()) {
                            activeRecorder.pipeline.start()
                        }
                        val recordSource = activeRecorder.videoSource
                        if (!(recordSource as CameraVideoSource).camera.isRunning) {
                            recordSource.start(activeRecorder.pipeline.surfaceManager.renderer.surfaceTexture)
                        }

                        val audioSource = activeRecorder.audioSource
                        audioSource.microphoneCallback = activeRecorder.microphoneCallback
                        val manager = audioSource.microphoneManager
                        if (!manager.running) {
                            // createMicrophone must return true or require throws
                            // IllegalArgumentException. Starting happens under the manager's lock:
                            // the AudioRecord starts, running is set, and a dedicated
                            // HandlerThread runs DispatchTask on its looper.
                            require(
                                manager.createMicrophone(
                                    audioSource.audioSourceType,
                                    audioSource.sampleRate,
                                    audioSource.isStereo,
                                    audioSource.echoCanceler,
                                    audioSource.noiseSuppressor
                                )
                            ) { "Failed to create microphone audio source" }
                            val microphone = audioSource.microphoneManager
                            synchronized(microphone) {
                                val audioRecord = microphone.audioRecord
                                    ?: throw IllegalStateException("Error starting, microphone was stopped or not created, use createMicrophone() before start()")
                                audioRecord.startRecording()
                                microphone.running = true
                                Log.i("MicrophoneManager", "Microphone started")
                                val thread = HandlerThread("MicrophoneManager")
                                microphone.handlerThread = thread
                                thread.start()
                                Handler(thread.looper).post(DispatchTask(microphone, 16))
                            }
                        }

                        // nanoTime divided by 1000 gives microseconds, the unit of MediaCodec
                        // presentation times; 5,000,000,000 ns becomes 5,000,000 µs. Both encoders
                        // get the same value so audio and video timestamps share one base.
                        val startTime = System.nanoTime() / 1000
                        activeRecorder.videoEncoder.setStartTime(startTime)
                        activeRecorder.audioEncoder.setStartTime(startTime)
                        val encoderPipeline = activeRecorder.pipeline
                        val inputSurface = activeRecorder.videoEncoder.inputSurface
                        // Attach the encoder input surface on the render thread
                        encoderPipeline.executor?.let {
                            ExecutorUtils.submitSafely(it, SurfaceTask(encoderPipeline, inputSurface, 0))
                        }
                    }
                }

                // API 31 and later reach the vibrator through VibratorManager, older versions
                // through the Vibrator service; both play a 50 ms one-shot at the default
                // amplitude (-1).
                if (Build.VERSION.SDK_INT >= 31) {
                    val vibratorManager =
                        fragment.requireActivity().getSystemService("vibrator_manager") as VibratorManager
                    vibratorManager.defaultVibrator.vibrate(VibrationEffect.createOneShot(50L, -1))
                } else {
                    val vibrator = fragment.requireActivity().getSystemService("vibrator") as Vibrator
                    vibrator.vibrate(VibrationEffect.createOneShot(50L, -1))
                }

                if (fragment.isVoiceOnly) {
                    fragment.binding.ivRecordMode.setImageResource(R.drawable.ico_default_voice_solid_24)
                } else {
                    fragment.binding.ivRecordMode.setImageResource(R.drawable.ico_default_video_solid_24)
                }
                // Stores the record button's x as the touch listener's origin and marks dragging
                // as started.
                fragment.touchListener.originalX = fragment.binding.btnRecord.x
                fragment.touchListener.isDragging = true
            }
        }
    }

    override fun surfaceDestroyed(
        holder: SurfaceHolder
    ) {
        val fragment = obj as PrivateVideoRecordFragment
        // Stops preview only when it is running, so a destroy without a prior preview is ignored.
        if (fragment.getRecorder().isPreviewing) {
            fragment.getRecorder().stopPreview()
        }
    }
}
