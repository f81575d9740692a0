/*
 * Declares a CommandSender extension that takes a request and a callback receiving Response<T>,
 * with T reified.
 */
@file:JvmName("ResponseKt")

package com.sendbird.live.internal.util

import com.sendbird.live.internal.client.CommandSender
import com.sendbird.webrtc.internal.command.Request

internal inline fun <reified T : com.sendbird.webrtc.internal.command.Response> CommandSender.send(
    request: Request,
    noinline handler: (Response<T>) -> Unit
) {
    TODO()
}
