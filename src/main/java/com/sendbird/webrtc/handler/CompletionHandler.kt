/*
 * Functional interface that reports completion through a nullable SendbirdException, so callers
 * can pass a lambda.
 */
package com.sendbird.webrtc.handler

import com.sendbird.webrtc.SendbirdException

fun interface CompletionHandler {

    fun onResult(e: SendbirdException?)
}
