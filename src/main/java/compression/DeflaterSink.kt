package compression

import ah.f_2
import ah.g_2
import ah.l_2
import ah.r_2
import ah.t_2
import ah.u_2
import ah.w_2
import ah.z_2
import com.bumptech.glide.e_2
import java.util.zip.Deflater
import kotlin.jvm.internal.j_2

/**
 * A sink with two modes.
 *
 * In mode 1 it uses [DEFLATE][Deflater] to compress everything written to it into another sink,
 * and [flush] performs a sync flush so that all data written so far is decompressible.
 *
 * In mode 0 it passes writes straight through to the sink of the codec it was built with,
 * and on close detaches its forwarding timeout and moves the codec to state 3.
 */
class DeflaterSink : w_2 {
    @JvmField
    var closed = false

    /** 0 for the codec pass-through sink, 1 for the deflater sink. */
    @JvmField
    val mode: Int

    /** The forwarding timeout in mode 0, the buffered target sink in mode 1. */
    @JvmField
    val sinkOrTimeout: Any

    /** The codec in mode 0, the [Deflater] in mode 1. */
    @JvmField
    val deflaterOrCodec: Any

    constructor(codec: h_2) {
        mode = 0
        deflaterOrCodec = codec
        sinkOrTimeout = l_2(codec.d.timeout())
    }

    constructor(sink: r_2, deflater: Deflater) {
        mode = 1
        sinkOrTimeout = sink
        deflaterOrCodec = deflater
    }

    constructor(sink: f_2, deflater: Deflater) :
        this(j_2.d(sink), deflater)

    override fun write(
        source: f_2,
        byteCount: Long,
    ) {
        when (mode) {
            0 -> {
                // Only mode 0 rejects writes after close, with an IllegalStateException.
                check(!closed) { "closed" }
                val size = source.v
                // The offset is always 0, so this throws when byteCount is negative or exceeds the
                // source size. For example, size 10 and byteCount 11 throws.
                if ((0L or byteCount) < 0L || 0L > size || size - 0L < byteCount) {
                    throw ArrayIndexOutOfBoundsException()
                }
                (deflaterOrCodec as h_2).d.write(source, byteCount)
            }
            else -> {
                val deflater = deflaterOrCodec as Deflater
                e_2.q(source.v, 0L, byteCount)
                var remaining = byteCount
                while (remaining > 0) {
                    val head = source.e!!

                    // Takes no more than the unread bytes of the head segment. For example, with
                    // 10000 remaining and 3000 unread in head, this pass deflates 3000.
                    val toDeflate = minOf(remaining, (head.c - head.b).toLong()).toInt()
                    deflater.setInput(head.a, head.b, toDeflate)

                    // Deflate those bytes into sink.
                    deflate(false)

                    // Mark those bytes as read.
                    source.v -= toDeflate.toLong()
                    head.b += toDeflate

                    // Once the head is fully consumed, the next segment becomes head and the old
                    // one goes to u_2.a.
                    if (head.b == head.c) {
                        source.e = head.a()
                        u_2.a(head)
                    }

                    remaining -= toDeflate
                }
            }
        }
    }

    fun deflate(syncFlush: Boolean) {
        val deflater = deflaterOrCodec as Deflater
        val sink = sinkOrTimeout as g_2
        val buffer = sink.buffer

        while (true) {
            // The deflater writes from segment.c up to the 8192-byte end of the segment.
            val segment: t_2 = buffer.N(1)
            val deflated =
                if (syncFlush) {
                    deflater.deflate(
                        segment.a,
                        segment.c,
                        8192 - segment.c,
                        Deflater.SYNC_FLUSH,
                    )
                } else {
                    deflater.deflate(segment.a, segment.c, 8192 - segment.c)
                }
            // The loop ends only when a call produces nothing and the deflater wants more input.
            // Zero output without needsInput loops again.
            if (deflated > 0) {
                segment.c += deflated
                buffer.v += deflated.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // A segment that received nothing is unlinked, so no empty segment stays in the
                // buffer.
                if (segment.b == segment.c) {
                    buffer.e = segment.a()
                    u_2.a(segment)
                }
                return
            }
        }
    }

    override fun flush() {
        when (mode) {
            // After close, flush does nothing instead of touching the codec's sink.
            0 -> if (!closed) (deflaterOrCodec as h_2).d.flush()
            else -> {
                // A sync flush makes all input written so far decodable before the target sink is
                // flushed.
                deflate(true)
                (sinkOrTimeout as g_2).flush()
            }
        }
    }

    override fun close() {
        when (mode) {
            0 -> {
                if (closed) return
                closed = true
                // Detach the forwarding timeout from its delegate before clearing the delegate.
                val timeout = sinkOrTimeout as l_2
                val delegate = timeout.e
                timeout.e = z_2.d
                // Both calls act on the former delegate, after the timeout no longer points at it.
                delegate.a()
                delegate.b()
                (deflaterOrCodec as h_2).e = 3
            }
            else -> {
                if (closed) return
                val deflater = deflaterOrCodec as Deflater

                // Emit deflated data to the underlying sink. If this fails, we still need
                // to close the deflater and the sink; otherwise we risk leaking resources.
                var thrown: Throwable? = null
                try {
                    deflater.finish()
                    deflate(false)
                } catch (e: Throwable) {
                    thrown = e
                }

                try {
                    deflater.end()
                } catch (e: Throwable) {
                    // Only the first failure is kept; later ones are dropped.
                    if (thrown == null) thrown = e
                }

                try {
                    (sinkOrTimeout as g_2).close()
                } catch (e: Throwable) {
                    if (thrown == null) thrown = e
                }

                // Set even when a step failed, so a second close returns early and never ends the
                // deflater twice.
                closed = true

                // Rethrows the first failure only after the deflater and sink have both been
                // closed.
                thrown?.let { throw it }
            }
        }
    }

    override fun timeout(): z_2 =
        when (mode) {
            0 -> sinkOrTimeout as l_2
            else -> (sinkOrTimeout as g_2).timeout()
        }

    override fun toString() =
        when (mode) {
            1 -> "DeflaterSink(${sinkOrTimeout as g_2})"
            else -> super.toString()
        }
}
