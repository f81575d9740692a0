package app.drm.dummy

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A request body that streams [body] and, after each chunk is flushed, reports the total length,
 * the bytes sent before the chunk and the chunk's size (an upload's progress).
 */
class FlushingRequestBody(
    private val body: RequestBody,
    private val onProgress: (totalLength: Long, offset: Long, amount: Long) -> Unit,
) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var sent = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                flush()
                onProgress(total, sent, byteCount)
                sent += byteCount
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
