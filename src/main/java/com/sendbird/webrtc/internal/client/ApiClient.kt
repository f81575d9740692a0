/*
 * Turns ApiRequest commands into OkHttp requests, sends them asynchronously, and hands the parsed
 * reply back through a callback. send checks the URL and session token first, then adds the fixed
 * headers and picks the method, body and URL for each HTTP method. newCall enqueues the request,
 * and parseResponse reads the body as text. CommandParser turns that text into a command, which
 * the handler receives as an ApiResponse, as an ErrorResponse with an exception, or as an
 * exception alone. sessionToken is mutable state that send reads each time it runs.
 */
package com.sendbird.webrtc.internal.client

import android.os.Build
import com.sendbird.live.internal.util.toRequestBody
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.ApiResponse
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.ErrorResponse
import com.sendbird.webrtc.internal.command.FileApiRequest
import com.sendbird.webrtc.internal.command.Request
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class ApiClient(private val baseUrl: String, internal val clientId: String, private val commandParser: CommandParser) {

    /**
     * An empty value means there is no session; a non-empty value is sent as a header with every
     * request.
     */
    internal var sessionToken: String = ""

    /**
     * Every request built by this client passes through this interceptor.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(app.network.BackendSetting.interceptor).build()
    private val mediaTypeJson = "application/json; charset=utf-8".toMediaType()

    /**
     * For GET, the URL is baseUrl plus the request path, with the payload as the query string: the
     * path "/rooms" with the payload "limit=10" becomes baseUrl + "/rooms?limit=10". Only the GET
     * branch of send calls this method.
     */
    private fun getHttpUrl(request: ApiRequest): String {
        if (request.method === ApiRequest.HttpRequestMethod.GET) {
            var url = baseUrl + request.url
            return if (request.payload.isNotEmpty()) {
                "$url?${request.payload}"
            } else {
                url
            }
        }
        // Other methods get the request path back without baseUrl.
        return request.url
    }

    private fun getOSVersion() = Build.VERSION.SDK_INT.toString()

    private fun newCall(request: okhttp3.Request, handler: ((String?, SendbirdException?) -> Unit)?) {
        okHttpClient.newCall(request).enqueue(object : Callback {
            // An IO failure becomes code 1800200 and carries the IOException's message.
            override fun onFailure(call: Call, e: IOException) {
                // A canceled call reports no error.
                if (!call.isCanceled()) {
                    handler?.invoke(null, SendbirdException.getSendBirdExceptionWithMessage(1800200, e.message))
                }
            }

            // The status code is not checked here; the body text of any status, error statuses
            // included, goes on to the parser.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val responseString = parseResponse(response)
                    handler?.invoke(responseString, null)
                } catch (e: SendbirdException) {
                    handler?.invoke(null, e)
                }
            }
        })
    }

    /**
     * A missing body, or a failure while reading it, both become code 1800200, so newCall only
     * catches SendbirdException.
     */
    private fun parseResponse(response: Response): String {
        val body = response.body
                ?: throw SendbirdException.getSendBirdExceptionWithMessage(1800200, "Response is null")
        try {
            return body.string()
        } catch (e: Exception) {
            throw SendbirdException.getSendBirdExceptionWithMessage(1800200, e.message)
        }
    }

    /**
     * A command that is not an ApiRequest is dropped without calling the handler.
     */
    internal fun send(command: Command, handler: ((Command?, SendbirdException?) -> Unit)?) {
        if (command !is ApiRequest) return
        val request = command

        // An empty path fails at once, before any network call.
        if (command.url.isEmpty()) {
            handler?.invoke(null, SendbirdException.getSendBirdException("HTTP URL"))
            return
        }

        // File requests are sent as multipart form data; all other requests are sent as JSON.
        val isFileRequest = command is FileApiRequest
        val requestBuilder = okhttp3.Request.Builder()
                .header("Content-Type", if (isFileRequest) "multipart/form-data" else "application/json")
                .header("Connection", "Keep-Alive")
                .header("User-Agent", "live-android/1.2.3")
                .header("SendBird", "android,${getOSVersion()},1.2.3")
                .header("SBCall-Client-Id", clientId)
        // An existing token is attached even when the request does not need one. A required token
        // that is missing fails with code 1800303 and no request is sent.
        if (sessionToken.isNotEmpty()) {
            requestBuilder.header("SBCall-Session-Token", sessionToken)
        } else if (request.isSessionTokenRequired) {
            handler?.invoke(null, SendbirdException.getSendBirdException(1800303))
            return
        }

        // The short-lived token header is added only when the request has one.
        request.shortLivedToken?.let {
            requestBuilder.header("sbcall-short-time-token", it)
        }

        when (request.method) {
            ApiRequest.HttpRequestMethod.GET -> {
                requestBuilder.method("GET", null)
                requestBuilder.url(getHttpUrl(request))
            }
            ApiRequest.HttpRequestMethod.POST -> {
                if (isFileRequest) {
                    val file = (command as FileApiRequest).file
                    // The file body is built by the imported toRequestBody extension from the
                    // payload and the field name "cover_file".
                    requestBuilder.method("POST", file.toRequestBody(request.payload, "cover_file"))
                } else {
                    requestBuilder.method("POST", request.payload.toRequestBody(mediaTypeJson))
                }
                requestBuilder.url(baseUrl + request.url)
            }
            ApiRequest.HttpRequestMethod.PUT -> {
                if (isFileRequest) {
                    val file = (command as FileApiRequest).file
                    requestBuilder.method("PUT", file.toRequestBody(request.payload, "cover_file"))
                } else {
                    requestBuilder.method("PUT", request.payload.toRequestBody(mediaTypeJson))
                }
                requestBuilder.url(baseUrl + request.url)
            }
            ApiRequest.HttpRequestMethod.DELETE -> {
                // DELETE also sends the payload as a JSON body.
                requestBuilder.method("DELETE", request.payload.toRequestBody(mediaTypeJson))
                requestBuilder.url(baseUrl + request.url)
            }
        }

        // A null response with a null error happens only for a canceled call, and the handler is
        // then not called at all.
        newCall(requestBuilder.build(), { response, e ->
            if (response == null) {
                if (e != null) {
                    handler?.invoke(null, e)
                }
                return@newCall
            }
            // The parser gets the original request along with the response text.
            val parsedCommand = commandParser.parseApiCommand(command as Request, response)
            if (parsedCommand == null) {
                handler?.invoke(null, SendbirdException.getSendBirdExceptionWithMessage(1800205, "Failed to parse response"))
            } else if (parsedCommand is ErrorResponse) {
                // An ErrorResponse is passed on together with an exception built from its code and
                // message, so the caller gets both.
                handler?.invoke(parsedCommand, SendbirdException.getSendBirdExceptionWithMessage((parsedCommand).code, (parsedCommand).message))
            } else if (parsedCommand is ApiResponse) {
                handler?.invoke(parsedCommand, null)
            } else {
                // Any parsed type other than ApiResponse or ErrorResponse becomes code 1800205.
                handler?.invoke(null, SendbirdException.getSendBirdExceptionWithMessage(1800205, "Parsed command ${parsedCommand::class.java.simpleName} is not a ApiResponse."))
            }
        })
    }
}
