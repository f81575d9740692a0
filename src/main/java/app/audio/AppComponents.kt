package app.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import java.io.File
import java.io.RandomAccessFile

/**
 * The app's one voice recorder: 16-bit mono PCM from the microphone into a WAV file at
 * [filePath], with the audio format the players and waveforms share ([audioConfig]).
 */
class AppComponents(context: Context) {
    /** The recording format. */
    class AudioConfig(
        val sampleRate: Int = 44100,
        val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
        val encoding: Int = AudioFormat.ENCODING_PCM_16BIT,
    )

    val appContext: Context = context.applicationContext
    val audioConfig = AudioConfig()
    val config: AudioConfig get() = audioConfig
    var filePath: String? = null

    @Volatile
    var isRecording = false
        private set
    private var record: AudioRecord? = null
    private var thread: Thread? = null
    private var startedAt = 0L
    private var stoppedAt = 0L

    /** Ready to record (the format is fixed); returns this. */
    fun initialize(): AppComponents = this

    /** Starts recording into [filePath]; the file is rewritten. */
    @SuppressLint("MissingPermission")
    fun start() {
        if (isRecording) return
        val path = filePath ?: throw IllegalStateException("filePath is not set")
        val size = AudioRecord.getMinBufferSize(audioConfig.sampleRate, audioConfig.channelConfig, audioConfig.encoding).coerceAtLeast(2048)
        val r = AudioRecord(MediaRecorder.AudioSource.MIC, audioConfig.sampleRate, audioConfig.channelConfig, audioConfig.encoding, size)
        r.startRecording()
        record = r
        isRecording = true
        startedAt = SystemClock.elapsedRealtime()
        stoppedAt = 0L
        thread = Thread({ writeWav(r, File(path), size) }, "AppComponents").apply { start() }
    }

    private fun writeWav(r: AudioRecord, file: File, size: Int) {
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            out.write(ByteArray(44))
            val buffer = ByteArray(size)
            var total = 0
            while (isRecording) {
                val n = r.read(buffer, 0, buffer.size)
                if (n > 0) {
                    out.write(buffer, 0, n)
                    total += n
                    level(buffer, n)
                }
            }
            out.seek(0)
            out.write(wavHeader(total))
        }
    }

    /** The loudest 16-bit sample read since the level was last asked for (0..32767). */
    @Volatile private var peak = 0

    private fun level(buffer: ByteArray, n: Int) {
        var max = peak
        var i = 0
        while (i + 1 < n) {
            val sample = (buffer[i].toInt() and 0xff) or (buffer[i + 1].toInt() shl 8)
            val abs = if (sample < 0) -sample else sample
            if (abs > max) max = abs
            i += 2
        }
        peak = max.coerceAtMost(32767)
    }

    /** The loudest sample since the last call (as MediaRecorder.getMaxAmplitude), then resets. */
    fun maxAmplitude(): Int = peak.also { peak = 0 }

    private fun wavHeader(dataBytes: Int): ByteArray {
        val rate = audioConfig.sampleRate
        val h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        h.put("RIFF".toByteArray()).putInt(36 + dataBytes).put("WAVE".toByteArray())
        h.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        h.put("data".toByteArray()).putInt(dataBytes)
        return h.array()
    }

    /** Stops recording and finishes the file. */
    fun stop() {
        if (!isRecording) return
        isRecording = false
        stoppedAt = SystemClock.elapsedRealtime()
        thread?.join()
        thread = null
        record?.stop()
        record?.release()
        record = null
    }

    fun release() {
        stop()
        record?.release()
        record = null
    }

    /** Milliseconds recorded so far (or in all, once stopped). */
    fun elapsedMs(): Long = if (startedAt == 0L) 0L else (if (stoppedAt == 0L) SystemClock.elapsedRealtime() else stoppedAt) - startedAt

    fun recordedDuration(): Long = elapsedMs()

    fun durationMillis(): Long = elapsedMs()

    /** How often (ms) the recording's level is reported. */
    fun updateInterval(): Int = 50

    /** Hands out the one recorder. */
    object InstanceHolder {
        fun getInstance(context: Context): Any = AppComponents.getInstance(context)
    }

    companion object {
        private var instance: AppComponents? = null

        @JvmField
        val instanceHolder = InstanceHolder

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppComponents = instance ?: AppComponents(context).also { instance = it }

        @JvmStatic
        fun get(context: Context): AppComponents = getInstance(context)
    }
}
