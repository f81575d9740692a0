// Stand-in for Sendbird Live's responses without bodies the SDK copy reads (not served).
package com.sendbird.live.internal.command.live

import com.sendbird.live.internal.command.ParticipantResponse
import com.sendbird.live.internal.command.RTCStreamResponse
import com.sendbird.live.internal.command.RTMPStreamResponse
import com.sendbird.webrtc.internal.command.ApiResponse

internal class AliveParticipantResponse : ParticipantResponse()
internal class DeleteRTMPStreamResponse : RTMPStreamResponse()
internal class DeleteHostRTCStreamResponse : RTCStreamResponse()
internal class DeleteParticipantRTCStreamResponse : RTCStreamResponse()
internal class StatsLogResponse : ApiResponse
