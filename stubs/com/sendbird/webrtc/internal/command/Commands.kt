// Stand-in for Sendbird WebRTC's command types (com.sendbird.sdk:sendbird-webrtc, ships with
// Sendbird Live, not served): the shapes the SDK copies' requests, responses and pushed events
// implement. No signalling server can be had, so no command ever arrives from one.
package com.sendbird.webrtc.internal.command

/** Anything sent to or received from the signalling service. */
interface Command

/** A command sent to the service: its JSON body. */
interface Request : Command {
    val payload: String
}

/** A request answered with a command of type T. */
interface Respondable<T> {
    val responseClass: Class<T>
}

/** A command received in answer to a request. */
interface Response : Command

interface ApiResponse : Response

interface WebSocketResponse : Response {
    val requestId: String
}

interface WebSocketRequest : Request {
    val requestId: String
}

/** A command the service pushes on its own. */
interface PushCommand : Command {
    val messageId: String
}

interface WebSocketPushCommand : PushCommand

/** A command raised inside the SDK (connection state changes). */
interface InternalCommand : Command

class WebSocketConnectedCommand : InternalCommand

class WebSocketDisconnectedCommand : InternalCommand
