/*
 * Records a call to an MP4 file. The recording type decides which local and remote audio and video
 * sources are used. The two audio streams are mixed into one 16-bit PCM stream, and audio and
 * video encoders feed a MediaMixer that writes to a path built from the options. initEncoders must
 * run first: it creates the encoders and the mixer and sets state to RECORDING, and until then the
 * callbacks and sinks forward nothing because the encoders are null. stop acts once from
 * RECORDING: it releases the encoders on a background thread, then releases the mixer and reports
 * the file path to recordingListener.
 */
package com.sendbird.webrtc.internal.pc

import com.sendbird.webrtc.RecordingOptions
import com.sendbird.webrtc.SendbirdException
import nd.e_2
import org.webrtc.EglBase
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule.AudioSamples
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch

internal class Recorder(val callId: String, val recordingOptions: RecordingOptions) {
    enum class State { UNINITIALIZED, RECORDING, STOPPED }

    private var audioEncoder: MediaEncoder? = null
    private var videoEncoder: MediaEncoder? = null
    private var mediaMixer: MediaMixer? = null

    /**
     * Random for each instance, and reported to recordingListener together with the file path when
     * stop completes.
     */
    val recordingId: String = UUID.randomUUID().toString()

    /**
     * Internal state.
     * When in [State.RECORDING], this indicates [Recorder] was instantiated and ready to record and mux stream sources passed.
     */
    var state = State.UNINITIALIZED
        private set

    /**
     * Listener to propagate recording data to the SDK client.
     * [e_2.d] is called after [stop] has released the encoders and the mixer.
     */
    var recordingListener: e_2? = null

    // File manipulations
    private fun getFilePath(): String {
        var basePath = recordingOptions.directoryPath
        // Adds a trailing slash when one is missing, so "/sdcard/rec" becomes "/sdcard/rec/".
        if (basePath.isEmpty() || basePath.last() != '/') basePath = "$basePath/"

        // Without a fileName, the name joins the recording type, the call id and a local-time
        // stamp with underscores. Otherwise ".mp4" is added unless it is already there, so "call"
        // and "call.mp4" both give "<dir>/call.mp4".
        return if (recordingOptions.fileName.isEmpty()) {
            val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault()).format(Date())
            "$basePath${recordingOptions.recordingType}_${callId}_$sdf.mp4"
        } else recordingOptions.fileName.let {
            basePath + (if (it.endsWith(".mp4")) it else "$it.mp4")
        }
    }

    /**
     * Only these types wait for local microphone chunks. For every other type, enqueueAudioPacket
     * treats local as ready, and merge passes remote audio through.
     */
    private fun isLocalAudioNeeded() =
        recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_REMOTE_AUDIOS ||
                recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO ||
        recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO
    private fun isLocalVideoNeeded() =
        recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO
    /**
     * Every recording type requires remote audio.
     */
    private fun isRemoteAudioNeeded() = true
    private fun isRemoteVideoNeeded() =
        recordingOptions.recordingType == RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO ||
                recordingOptions.recordingType == RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO

    inner class AudioSampleQueue(val type: RecordingOptions.RecordingType) {
        private val localAudioQueue: Queue<AudioSamples> = ConcurrentLinkedQueue()
        private val remoteAudioQueue: Queue<AudioSamples> = ConcurrentLinkedQueue()

        /**
         * Takes two chunks at once and joins their bytes, keeping the first chunk's format, so two
         * N-byte chunks give one 2N-byte packet. With fewer than two chunks queued, it returns
         * null and removes nothing.
         */
        private fun dequeueAudioSamples(isLocal: Boolean): AudioSamples? {
            val queue = if (isLocal) localAudioQueue else remoteAudioQueue

            if (queue.isEmpty() || queue.size == 1) return null

            val s1 = queue.remove()
            val s2 = queue.remove()

            return AudioSamples(
                s1.audioFormat,
                s1.channelCount,
                s1.sampleRate,
                (s1.data + s2.data)
            )
        }

        /**
         * A missing local packet gives null when local audio is required; otherwise the remote
         * packet is returned unchanged. Packets that differ in size, rate, format or channel count
         * are both dropped, and the method returns null.
         */
        private fun merge(localSample: AudioSamples?, remoteSample: AudioSamples?): AudioSamples? {
            localSample ?: return if (isLocalAudioNeeded()) null else remoteSample
            remoteSample ?: return null

            // Match length & format
            if (localSample.data.size != remoteSample.data.size ||
                localSample.sampleRate != remoteSample.sampleRate ||
                localSample.audioFormat != remoteSample.audioFormat ||
                localSample.channelCount != remoteSample.channelCount
            ) return null

            // Both inputs are read as little-endian 16-bit samples. Each pair is scaled to about
            // [-1, 1], summed, multiplied by 0.7, clamped and written back as a short.
            val output = ByteBuffer.allocate(localSample.data.size).order(ByteOrder.LITTLE_ENDIAN)
            val localArray = ShortArray(localSample.data.size / 2)
            val remoteArray = ShortArray(remoteSample.data.size / 2)

            ByteBuffer.wrap(localSample.data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(localArray)
            ByteBuffer.wrap(remoteSample.data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(remoteArray)

            for (i in localArray.indices) {
                val f1: Float = localArray[i].toFloat() / 32768.0F
                val f2: Float = remoteArray[i].toFloat() / 32768.0F

                // Example: 16384 and 16384 give (0.5 + 0.5) * 0.7 = 0.7, which is written as
                // 22937. Two samples of -32768 give -1.4, which is clamped to -1.0 and written as
                // -32768.
                var f: Float = (f1 + f2) * 0.7F
                // The clamp matters for loud pairs: 32767 and 32767 sum to about 1.4 and clamp to
                // 1.0, and 1.0 * 32768 is then coerced down to 32767.
                if (f > 1.0f) f = 1.0f
                if (f < -1.0f) f = -1.0f
                // Saturate at the top of the 16-bit range instead of wrapping around
                val s = (f * 32768.0F).toInt().coerceAtMost(Short.MAX_VALUE.toInt()).toShort()
                output.putShort(s)
            }

            return AudioSamples(localSample.audioFormat, localSample.channelCount, localSample.sampleRate, output.array())
        }

        /**
         * Local and remote callbacks may call this from different threads. Synchronizing keeps the
         * readiness check and both dequeues together, so one call cannot take chunks that another
         * call has just counted.
         */
        @Synchronized
        fun enqueueAudioPacket(isLocal: Boolean, packet: AudioSamples): AudioSamples? {
            if (isLocal) {
                localAudioQueue.add(packet)
            } else {
                remoteAudioQueue.add(packet)
            }

            // A packet is produced only once every required queue holds at least two chunks. When
            // local audio is not required, only the remote queue sets the pace.
            val isLocalReady: Boolean = if (isLocalAudioNeeded()) localAudioQueue.size >= 2 else true
            val isRemoteReady: Boolean = if (isRemoteAudioNeeded()) remoteAudioQueue.size >= 2 else true

            return if (isLocalReady && isRemoteReady) {
                val localSample = dequeueAudioSamples(true)
                val remoteSample = dequeueAudioSamples(false)

                merge(localSample, remoteSample)
            } else {
                null
            }
        }
    }

    /**
     * Both audio callbacks share this one instance, so local and remote chunks are paired in a
     * single place.
     */
    private val audioSampleQueue = AudioSampleQueue(recordingOptions.recordingType)

    /**
     * The callback receiving integer PCM samples of the local audio.
     */
    val localAudioSamplesReadyCallback get() = JavaAudioDeviceModule.SamplesReadyCallback { samples ->
        // Enqueue samples as chunk basis, then make audio samples and return audio packet (sample size 2 chunk)
        val audioPacket = audioSampleQueue.enqueueAudioPacket(true, samples) ?: return@SamplesReadyCallback

        // Only merged packets reach the encoder, whichever side's chunk completed the pair.
        audioEncoder?.onWebRtcAudioRecordSamplesReady(audioPacket)
    }

    /**
     * Local video sink; frames are passed to the video encoder only when local video is recorded.
     */
    val localVideoSink get() = VideoSink { videoFrame ->
        if (isLocalVideoNeeded()) videoEncoder?.onFrame(videoFrame)
    }

    /**
     * A new callback is built on each read of the getter, but every instance feeds the same shared
     * queue.
     */
    val remoteAudioSamplesReadyCallback get() = JavaAudioDeviceModule.SamplesReadyCallback { samples ->
        // Enqueue samples as chunk basis, then make audio samples and return audio packet (sample size 2 chunk)
        val audioPacket = audioSampleQueue.enqueueAudioPacket(false, samples) ?: return@SamplesReadyCallback

        audioEncoder?.onWebRtcAudioRecordSamplesReady(audioPacket)
    }
    /**
     * Frames from the side the type does not need are dropped here, so the single video encoder
     * receives at most one stream.
     */
    val remoteVideoSink get() = VideoSink { videoFrame ->
        if (isRemoteVideoNeeded()) videoEncoder?.onFrame(videoFrame)
    }

    /**
     * Call this before recording. Only the two audio-only types skip the video encoder, so their
     * mixer list holds null for video, and width and height go only to the video encoder.
     */
    @Throws(SendbirdException::class)
    internal fun initEncoders(sharedContext: EglBase.Context, width: Int, height: Int) {
        when (recordingOptions.recordingType) {
            RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY,
            RecordingOptions.RecordingType.LOCAL_REMOTE_AUDIOS -> {
                audioEncoder = MediaEncoder.createAudioEncoder(MediaEncoder.Type.AUDIO)
            }

            RecordingOptions.RecordingType.REMOTE_AUDIO_AND_VIDEO,
            RecordingOptions.RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO,
            RecordingOptions.RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO -> {
                audioEncoder = MediaEncoder.createAudioEncoder(MediaEncoder.Type.AUDIO)
                videoEncoder = MediaEncoder.createVideoEncoder(MediaEncoder.Type.VIDEO, sharedContext, width, height)
            }
        }

        // On failure, state becomes STOPPED rather than staying UNINITIALIZED, so a later stop()
        // returns at once and never notifies the listener.
        try {
            mediaMixer = MediaMixer(getFilePath(), listOf(audioEncoder, videoEncoder))
        } catch (e: SendbirdException) {
            // Release the encoders, mark the recorder as stopped and propagate the failure
            audioEncoder?.release {}
            videoEncoder?.release {}
            state = State.STOPPED
            throw e
        }

        // The callbacks do not check state, so they forward data as soon as the encoders exist.
        state = State.RECORDING
    }

    @Synchronized
    internal fun stop() {
        // Only the first call after a successful initEncoders gets past this check. The
        // synchronized method and the immediate state switch let the release thread start at most
        // once.
        if (state != State.RECORDING) return
        state = State.STOPPED

        // Release the encoders on a separate thread and notify recordingListener once both are released.
        Thread {

            // The count of 2 covers both encoders. Each one counts down in its release callback,
            // or at once when the safe call yields null, for example when no video encoder was
            // created, so await never waits on an absent encoder.
            with(CountDownLatch(2)) {
                audioEncoder?.release {
                    countDown()
                } ?: countDown()

                videoEncoder?.release {
                    countDown()
                } ?: countDown()

                // Wait until both encoders are released
                await()
            }

            // The mixer is released only after both encoders have finished releasing. All of this
            // runs on the new thread, so stop() returns before the file is finalized.
            mediaMixer?.release()

            recordingListener?.d(recordingId, recordingOptions, mediaMixer?.filePath, null)
        }.start()
    }
}
