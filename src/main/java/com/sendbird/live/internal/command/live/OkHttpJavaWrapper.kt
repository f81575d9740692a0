/*
 * Static helpers that expose OkHttp and Okio Kotlin properties and extension functions, such as a
 * response code, a header count or a buffered source, as plain method calls. @JvmStatic puts each
 * helper on the class itself, so Java code can call OkHttpJavaWrapper.code(response) without going
 * through Companion.
 */
package com.sendbird.live.internal.command.live

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okio.ByteString
import okio.Sink
import okio.Source
import okio.buffer

internal open class OkHttpJavaWrapper {
    companion object {

        @JvmStatic
        fun size(headers: Headers) = headers.size

        @JvmStatic
        fun size(byteString: ByteString) = byteString.size

        @JvmStatic
        fun buffer(source: Source) = source.buffer()

        @JvmStatic
        fun buffer(sink: Sink) = sink.buffer()

        @JvmStatic
        fun code(response: Response) = response.code

        @JvmStatic
        fun message(response: Response) = response.message

        @JvmStatic
        fun method(request: Request) = request.method

        @JvmStatic
        fun request(response: Response) = response.request

        @JvmStatic
        fun url(request: Request) = request.url
    }
}
