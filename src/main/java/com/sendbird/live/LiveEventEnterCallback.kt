package com.sendbird.live

import com.sendbird.live.internal.command.live.CreateParticipantResponse
import com.sendbird.live.internal.util.Response
import com.sendbird.live.internal.util.runOnThreadOption
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.handler.CompletionHandler
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.util.Logger

internal class LiveEventEnterCallback(private val liveEvent: LiveEvent, private val handler: CompletionHandler) : (Command?, SendbirdException?) -> Unit {
    override fun invoke(res: Command?, e: SendbirdException?) {
        // Success depends only on the reply's type, so e is ignored whenever a
        // CreateParticipantResponse arrives.
        if (res is CreateParticipantResponse) {
            val webRtcResult = Response.Success(res)
            val participantResponse = webRtcResult.value as CreateParticipantResponse
            val participantObject = participantResponse.participantObject
            val participant = Participant(participantObject)
            liveEvent.setCurrentLiveEventUser(participant)
            // The alive timer is keyed by the event id and this participant's liveEventUserId, so
            // the current user must be known before it starts.
            liveEvent.startAliveTimer(liveEvent.liveEventId, participant.liveEventUserId)
            liveEvent.commandSender.connectWebSocket()
            Logger.v("[${liveEvent.tag()}] enter() succeeded, participantId: ${participant.participantId}")
            for (host in liveEvent.hosts) {
                // Only hosts already CONNECTED get a data channel tag, which is their hostId; a
                // host in any other state gets a remote stream with a null tag.
                val dataChannelTag = if (host.state == HostState.CONNECTED) host.hostId else null
                liveEvent.createStream(host.hostId, isRemote = true, dataChannelTag = dataChannelTag, handler = null)
            }

            // The caller hears of success only after every remote createStream call above has
            // returned.
            runOnThreadOption(handler, LiveEventEnterCompleted)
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
                    runOnThreadOption(handler, LiveEventEnterFailed(webRtcResult))
                    return
                }

                is Response.Success<*> -> {
                    val participantResponse = webRtcResult.value as CreateParticipantResponse
                    val participantObject = participantResponse.participantObject
                    val participant = Participant(participantObject)
                    liveEvent.setCurrentLiveEventUser(participant)
                    liveEvent.startAliveTimer(liveEvent.liveEventId, participant.liveEventUserId)
                    liveEvent.commandSender.connectWebSocket()
                    Logger.v("[${liveEvent.tag()}] enter() succeeded, participantId: ${participant.participantId}")
                    for (host in liveEvent.hosts) {
                        val dataChannelTag = if (host.state == HostState.CONNECTED) host.hostId else null
                        liveEvent.createStream(host.hostId, isRemote = true, dataChannelTag = dataChannelTag, handler = null)
                    }
                }
            }

            runOnThreadOption(handler, LiveEventEnterCompleted)
        }
    }
}
