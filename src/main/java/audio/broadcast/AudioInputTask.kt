package audio.broadcast

import android.util.Log

/**
 * One step of an audio input's loop on its thread: kind 0 opens the microphone, kind 1 reads the
 * next chunk and writes it to the device ([AudioWriteCoroutine]), which posts kind 1 again.
 */
class AudioInputTask(private val input: AudioInput, private val kind: Int) : Runnable {
    override fun run() {
        if (!input.isRunning) return
        if (kind == 0) {
            if (!input.open()) {
                Log.e("AmazonIVS", "Microphone could not be opened")
                input.stop()
                return
            }
            input.handler.post(AudioInputTask(input, 1))
            return
        }
        val record = input.record ?: return
        val read = record.read(input.buffer, input.buffer.capacity())
        if (read <= 0) {
            input.handler.post(AudioInputTask(input, 1))
            return
        }
        AudioWriteCoroutine(input, read / 2, read, null).invokeSuspend(cd.n_2.a)
    }
}

/** The read step under the name the write step posts it by. */
typealias BufferFlushTask = AudioInputTask
