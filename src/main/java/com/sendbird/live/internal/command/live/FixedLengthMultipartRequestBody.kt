/*
 * Builds a multipart/form-data request body whose total byte count is known up front, and reports
 * upload progress while the body is written. The constructor snapshots the part lists and picks a
 * random boundary. contentLength adds up every byte that writeTo will later emit and stores the
 * sum in totalToSend. writeTo then streams each part through a counting sink, which hands each
 * chunk's size, the running total and totalToSend to the progress handler. The reported total is
 * therefore only meaningful after contentLength has run.
 */
package com.sendbird.live.internal.command.live

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ForwardingSink
import java.util.UUID

internal class FixedLengthMultipartRequestBody(
    partHeaders: List<Headers>,
    partBodies: List<RequestBody>,
    private val requestId: String?,
    private val progressHandler: ProgressHandler?
) : RequestBody() {
    private val boundary: ByteString
    private val contentType: MediaType
    private val partHeaders: List<Headers>
    private val partBodies: List<RequestBody>
    /**
     * These two counters are shared between contentLength and writeTo. totalToSend is set only
     * when contentLength finishes, so it keeps its last value (initially 0) if a part length is
     * unknown. totalSent is reset at the start of every writeTo, so a repeated write counts from
     * zero.
     */
    private var totalSent: Long = 0
    private var totalToSend: Long = 0

    init {
        // toList copies the caller's lists, so later changes to those lists cannot make the
        // computed length disagree with what is written.
        this.partHeaders = partHeaders.toList()
        this.partBodies = partBodies.toList()
        // A fresh random boundary is created for each body. Its UTF-8 text is also placed in the
        // Content-Type header so the receiver can split the parts.
        boundary = UUID.randomUUID().toString().encodeUtf8()
        contentType = "$FORM; boundary=${boundary.utf8()}".toMediaType()
    }

    // Computes the exact number of bytes writeTo will emit; -1 if any part has an unknown length.
    override fun contentLength(): Long {
        val size: Int = partHeaders.size
        var length: Long = 0
        // Parts are indexed through partHeaders, so partBodies must hold at least as many entries.
        // Example: with a 36-character UUID boundary, one part with no extra headers, content type
        // image/png and a 1000-byte body adds 40 + 25 + 22 + 1004 = 1091 bytes. The closing
        // delimiter adds 42, for a total of 1133.
        for (i in 0 until size) {
            val partHeaders: Headers = partHeaders[i]
            val partBody: RequestBody = partBodies[i]
            val contentLength: Long = partBody.contentLength()
            if (contentLength == -1L) {
                return -1
            }
            length += (DASHDASH.size + OkHttpJavaWrapper.size(boundary) + CRLF.size).toLong()
            val size2: Int = OkHttpJavaWrapper.size(partHeaders)
            if (size2 > 0) {
                for (j in 0 until size2) {
                    // Header names and values are measured in UTF-8 bytes, not characters, to
                    // match the writeUtf8 calls in writeTo.
                    length += (partHeaders.name(j).toByteArray(charset("UTF-8")).size +
                            COLONSPACE.size + partHeaders.value(j).toByteArray(charset("UTF-8")).size +
                            CRLF.size)
                        .toLong()
                }
            }
            val contentType: MediaType? = partBody.contentType()
            if (contentType != null) {
                length += (("Content-Type: ".toByteArray(charset("UTF-8")).size +
                        contentType.toString().toByteArray(charset("UTF-8")).size +
                        CRLF.size)
                    .toLong())
            }
            // The Content-Length line is always counted here, because any part of unknown length
            // has already returned -1 above. This mirrors the conditional line in writeTo.
            length += ("Content-Length: ".toByteArray(charset("UTF-8")).size +
                    contentLength.toString().toByteArray(charset("UTF-8")).size +
                    CRLF.size).toLong() +
                    (CRLF.size +
                            contentLength +
                            CRLF.size)
                        .toInt()
        }
        totalToSend = length + (DASHDASH.size + OkHttpJavaWrapper.size(boundary) + DASHDASH.size + CRLF.size)
        return totalToSend
    }

    override fun contentType(): MediaType {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        totalSent = 0
        // Reports upload progress for every chunk passed down to the underlying sink.
        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                totalSent += byteCount
                progressHandler?.onProgress(
                    requestId.orEmpty(),
                    byteCount,
                    totalSent,
                    totalToSend
                )
            }
        }
        // Because the buffer sits on top of the counting sink, progress is reported per chunk the
        // buffer passes down, not per individual write call.
        val bufferedSink: BufferedSink = OkHttpJavaWrapper.buffer(countingSink)
        val size: Int = partHeaders.size
        for (i in 0 until size) {
            val partHeaders: Headers = partHeaders[i]
            val partBody: RequestBody = partBodies[i]
            bufferedSink.write(DASHDASH)
            bufferedSink.write(boundary)
            bufferedSink.write(CRLF)

            val size2: Int = OkHttpJavaWrapper.size(partHeaders)
            if (size2 > 0) {
                for (j in 0 until size2) {
                    bufferedSink.writeUtf8(partHeaders.name(j))
                        .write(COLONSPACE)
                        .writeUtf8(partHeaders.value(j))
                        .write(CRLF)
                }
            }
            val contentType: MediaType? = partBody.contentType()
            if (contentType != null) {
                bufferedSink.writeUtf8("Content-Type: ")
                    .writeUtf8(contentType.toString())
                    .write(CRLF)
            }
            val contentLength: Long = partBody.contentLength()
            if (contentLength != -1L) {
                bufferedSink.writeUtf8("Content-Length: ").writeUtf8(contentLength.toString()).write(
                    CRLF
                )
            }
            bufferedSink.write(CRLF)
            partBody.writeTo(bufferedSink)
            bufferedSink.write(CRLF)
        }
        bufferedSink.write(DASHDASH)
        bufferedSink.write(boundary)
        bufferedSink.write(DASHDASH)
        bufferedSink.write(CRLF)
        // The sink is flushed rather than closed. Flushing pushes the last buffered bytes through
        // the counting sink so the final progress call happens, while the caller's sink stays
        // open.
        bufferedSink.flush()
    }

    companion object {
        private val FORM = "multipart/form-data".toMediaType()
        private val COLONSPACE = byteArrayOf(58, 32)
        private val CRLF = byteArrayOf(13, 10)
        private val DASHDASH = byteArrayOf(45, 45)
    }
}
