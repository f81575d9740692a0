/*
 * Sends one HTTP request over an exchange that is already open and turns the reply into a
 * response. It first writes the request headers. If the method allows a body, it writes the body,
 * first waiting for a "100 Continue" when the request asks for one. It then finishes the request
 * and reads the response headers, skipping one interim 100. Last, it attaches either a streaming
 * body or an empty body for a protocol upgrade. Every I/O failure is recorded on the exchange
 * before it is rethrown. The connection is marked so it takes no new exchanges when the request is
 * not fully sent or either side asks to close.
 */
package net.jalvovia

import net.client.HttpInterceptor
import net.client.HttpResponse
import net.client.HttpResponseBuilder
import net.client.StreamResponseBody
import net.connection.HttpCall
import net.connection.HttpConnection
import net.connection.ResponseBodySource
import net.internal.HttpUtil
import net.io.BufferedSourceImpl
import net.io.buffer
import net.util.HttpMethods
import java.io.IOException
import java.net.ProtocolException

class NetworkCallInterceptor(
    val allowUpgrade: Boolean
) : HttpInterceptor {
    override fun intercept(chain: InterceptorChain): HttpResponse {
        val exchange = chain.exchange!!
        val codec = exchange.codec as ExchangeCodec
        val call = exchange.call as HttpCall
        val connection = exchange.connection as HttpConnection
        val request = chain.request
        val body = request.body
        // Taken before the headers are written; it becomes the response's sentRequestAtMillis.
        val sentRequestMillis = System.currentTimeMillis()
        try {
            codec.writeRequestHeaders(request)
        } catch (e: IOException) {
            exchange.trackFailure(e)
            throw e
        }

        // Keeps responseHeadersStart to one call on the exchange, whichever path reads the headers
        // first.
        var invokeStartEvent = true
        var responseBuilder: HttpResponseBuilder? = null
        if (HttpMethods.permitsRequestBody(request.method) && body != null) {
            // Wait for "100 Continue" before sending the body when the client asked for it
            if ("100-continue".equals(request.headers.get("Expect"), ignoreCase = true)) {
                try {
                    codec.flushRequest()
                } catch (e: IOException) {
                    exchange.trackFailure(e)
                    throw e
                }
                // If this returns a builder, the server answered before the body was sent, and the
                // body is skipped in the else branch below.
                responseBuilder = exchange.readResponseHeaders(true)
                exchange.responseHeadersStart()
                invokeStartEvent = false
            }
            if (responseBuilder == null) {
                // A duplex body is written to a sink that stays open, so the caller can keep
                // streaming after the response arrives.
                if (body.isDuplex()) {
                    try {
                        codec.flushRequest()
                    } catch (e: IOException) {
                        exchange.trackFailure(e)
                        throw e
                    }
                    body.writeTo(exchange.createRequestBody(request, true).buffer())
                } else {
                    val bufferedSink = exchange.createRequestBody(request, false).buffer()
                    body.writeTo(bufferedSink)
                    bufferedSink.close()
                }
            } else {
                call.messageDone(exchange, true, false, null)
                // The body was never sent, so an HTTP/1 connection cannot be reused for later
                // exchanges.
                if (connection.http2Connection == null) {
                    codec.getConnection().noNewExchanges()
                }
            }
        } else {
            call.messageDone(exchange, true, false, null)
        }
        // A duplex body is still being written, so the request is only finished for bodyless or
        // one-shot requests.
        if (body == null || !body.isDuplex()) {
            try {
                codec.finishRequest()
            } catch (e: IOException) {
                exchange.trackFailure(e)
                throw e
            }
        }
        if (responseBuilder == null) {
            // With no early reply, the headers are read now and must be present.
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.responseHeadersStart()
                invokeStartEvent = false
            }
        }
        responseBuilder.request = request
        responseBuilder.handshake = connection.handshake
        responseBuilder.sentRequestAtMillis = sentRequestMillis
        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
        var response = responseBuilder.build()
        var code = response.code
        // Example: the server sends 100 and then 200; the first build gives code 100, and the
        // second read replaces it with the 200 response.
        if (code == 100) {
            // Skip the interim "100 Continue" response and read the real one
            val continueResponseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.responseHeadersStart()
            }
            continueResponseBuilder.request = request
            continueResponseBuilder.handshake = connection.handshake
            continueResponseBuilder.sentRequestAtMillis = sentRequestMillis
            continueResponseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
            response = continueResponseBuilder.build()
            code = response.code
        }
        val finalResponse =
            if (allowUpgrade && code == 101) {
                val builder = HttpResponseBuilder(response)
                builder.body = HttpUtil.EMPTY_RESPONSE
                builder.build()
            } else {
                val builder = HttpResponseBuilder(response)
                val responseBody = try {
                    val contentType = HttpResponse.header(response, "Content-Type")
                    val contentLength = codec.reportedContentLength(response)
                    val rawSource = codec.openResponseBodySource(response)
                    val source = ResponseBodySource(exchange, rawSource, contentLength)
                    StreamResponseBody(contentType, contentLength, BufferedSourceImpl(source))
                } catch (e: IOException) {
                    exchange.trackFailure(e)
                    throw e
                }
                builder.body = responseBody
                builder.build()
            }
        // "close" in the request or the response headers stops the connection from being reused.
        if ("close".equals(finalResponse.request.headers.get("Connection"), ignoreCase = true) ||
            "close".equals(HttpResponse.header(finalResponse, "Connection"), ignoreCase = true)
        ) {
            codec.getConnection().noNewExchanges()
        }
        if (code == 204 || code == 205) {
            val responseBody = finalResponse.body
            // An unknown length (-1) or 0 passes; for example, a 204 with Content-Length 12 throws
            // a ProtocolException.
            if ((responseBody?.contentLength() ?: -1L) > 0L) {
                throw ProtocolException("HTTP $code had non-zero Content-Length: ${responseBody?.contentLength()}")
            }
        }
        return finalResponse
    }
}
