package audio.broadcast

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import com.amazonaws.ivs.broadcast.AudioDevice
import java.nio.ByteBuffer

/**
 * The microphone as a custom audio source of a broadcast: 16-bit mono PCM read on its own thread
 * in 10 ms chunks into [buffer] and appended to [audioDevice] with a running timestamp (see
 * [AudioInputTask] and [AudioWriteCoroutine]).
 */
class AudioInput(context: Context) {
    /** The device's native output rate, which the broadcast's audio rate is chosen by. */
    val sampleRate: Int = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        .getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toIntOrNull() ?: 44100
    val bitDepth = 16

    /** The channel count the audio source is created with (mono). */
    val deviceName = 1

    val handlerThread = HandlerThread("AudioInput").apply { start() }
    val handler = Handler(handlerThread.looper)

    @Volatile
    var isRunning = false

    /** Microseconds of audio appended so far. */
    var timestamp = 0.0
    var audioDevice: AudioDevice? = null

    /** Frames of one read: 10 ms. */
    val frames = sampleRate / 100
    val buffer: ByteBuffer = ByteBuffer.allocateDirect(frames * 2)
    var record: AudioRecord? = null

    var timestampUs: Double
        get() = timestamp
        set(value) {
            timestamp = value
        }

    val device: AudioDevice? get() = audioDevice

    fun stop() {
        isRunning = false
        record?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // never started
            }
            it.release()
        }
        record = null
        handlerThread.quitSafely()
    }

    /** Opens the microphone; false when it can't be recorded (no permission or device busy). */
    @Suppress("MissingPermission")
    fun open(): Boolean {
        val min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        return try {
            val r = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, maxOf(min, buffer.capacity() * 2))
            if (r.state != AudioRecord.STATE_INITIALIZED) {
                r.release()
                false
            } else {
                r.startRecording()
                record = r
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}

/** The audio input under the name its write step knows it by. */
typealias AudioSink = AudioInput
