/*
 * Writes the owner's filled audio buffer to its device, then advances the owner's timestamp,
 * clears the buffer and posts a flush task. create and invoke copy the owner, frame count and byte
 * length into a fresh instance before invokeSuspend runs. The buffer, timestamp and running flag
 * all belong to the owner.
 */
package audio.broadcast

import android.util.Log
import cd.n_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import id.f_2
import kotlin.jvm.internal.j_2
import kotlin.jvm.functions.Function2
import java.nio.Buffer

class AudioWriteCoroutine(
    val owner: AudioSink,
    val frames: Int,
    val length: Int,
    completion: Continuation<Any?>?
) : f_2(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<n_2> =
        AudioWriteCoroutine(owner, frames, length, completion as Continuation<Any?>)

    override fun invoke(p: Any?, p2: Any?): Any? =
        (create(p as CoroutineScope, p2 as Continuation<*>) as AudioWriteCoroutine).invokeSuspend(n_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        j_2.m0(result)
        val device = owner.device
        // With no device, the write is skipped but the timestamp still advances.
        if (device != null) {
            if (!owner.isRunning) return n_2.a
            val retval = device.appendBuffer(owner.buffer, length.toLong(), owner.timestampUs.toLong())
            // A negative result stops the sink and skips the timestamp update and flush.
            if (retval < 0) {
                Log.e("AmazonIVS", "Error appending to audio device buffer")
                owner.stop()
                return n_2.a
            }
        }
        // Advance the timestamp by the duration of the written frames, in microseconds
        val timestamp = owner.timestampUs + (frames.toLong() * 1000_000).div(owner.sampleRate).toDouble()
        owner.timestampUs = timestamp
        (owner.buffer as Buffer).clear()
        owner.handler.post(BufferFlushTask(owner, 1))
        return n_2.a
    }
}
