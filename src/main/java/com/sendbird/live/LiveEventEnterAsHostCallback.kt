package com.sendbird.live

import com.sendbird.live.internal.command.live.CreateHostResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler
import com.sendbird.webrtc.internal.command.Command

internal class LiveEventEnterAsHostCallback(private val liveEvent: LiveEvent, private val options: MediaOptions, private val handler: CompletionHandler) : (Command?, SendbirdException?) -> Unit {
    override fun invoke(res: Command?, e: SendbirdException?) {
        // Success depends only on the reply's type, so e is ignored whenever a CreateHostResponse
        // arrives.
        if (res is CreateHostResponse) {
            val webRtcResult = Response.Success(res)
            val hostResponse = webRtcResult.value as CreateHostResponse
            val hostObject = hostResponse.hostObject
            val host = Host(hostObject)
            liveEvent.hostMap[host.hostId] = host
            liveEvent.setCurrentLiveEventUser(host)
            liveEvent.startAliveTimer(liveEvent.liveEventId, host.liveEventUserId)
            // The local stream is keyed by this host's liveEventUserId and uses the caller's
            // MediaOptions; with a null handler, its outcome is not reported to the caller here.
            liveEvent.createStream(host.liveEventUserId, options, handler = null)
            liveEvent.commandSender.connectWebSocket()
            for (connectedOrConnectingHost in liveEvent.hosts) {
                // Only hosts already CONNECTED get a data channel tag, which is their hostId; a
                // host in any other state gets a remote stream with a null tag.
                val dataChannelTag = if (connectedOrConnectingHost.state == HostState.CONNECTED) connectedOrConnectingHost.hostId else null
                liveEvent.createStream(connectedOrConnectingHost.hostId, isRemote = true, dataChannelTag = dataChannelTag, handler = null)
            }

            // The caller hears of success only after every createStream call above has returned.
            runOnThreadOption(handler, LiveEventEnterAsHostCompleted)
        } else {
            // A reply of the wrong type with a null e still counts as a failure, carrying the
            // SendbirdException for code 1800208.
            val webRtcResult: Response<*> = if (e != null) {
                Response.Failure(e)
            } else {
                val sendbirdException = SendbirdException.getSendBirdException(1800208)
                Response.Failure(sendbirdException)
            }

            when (webRtcResult) {
                is Response.Failure -> {
                    // Leaving the open channel undoes the entry before the handler learns of the
                    // failure, and the return skips the completion call below.
                    liveEvent.exitOpenChannel(null)
                    runOnThreadOption(handler, LiveEventEnterAsHostFailed(webRtcResult))
                    return
                }

                is Response.Success<*> -> {
                    val hostResponse = webRtcResult.value as CreateHostResponse
                    val hostObject = hostResponse.hostObject
                    val host = Host(hostObject)
                    liveEvent.hostMap[host.hostId] = host
                    liveEvent.setCurrentLiveEventUser(host)
                    liveEvent.startAliveTimer(liveEvent.liveEventId, host.liveEventUserId)
                    liveEvent.createStream(host.liveEventUserId, options, handler = null)
                    liveEvent.commandSender.connectWebSocket()
                    for (connectedOrConnectingHost in liveEvent.hosts) {
                        val dataChannelTag = if (connectedOrConnectingHost.state == HostState.CONNECTED) connectedOrConnectingHost.hostId else null
                        liveEvent.createStream(connectedOrConnectingHost.hostId, isRemote = true, dataChannelTag = dataChannelTag, handler = null)
                    }
                }
            }

            runOnThreadOption(handler, LiveEventEnterAsHostCompleted)
        }
    }
}
