// Stand-in for Sendbird Live's request and response base types (com.sendbird.sdk:sendbird-live,
// not served): the shapes the SDK copy's requests and responses extend. No Live server can be had;
// requests are answered as failures by the copy's own client.
package com.sendbird.live.internal.command

import com.sendbird.webrtc.internal.command.ApiRequest
import com.sendbird.webrtc.internal.command.ApiResponse
import com.sendbird.webrtc.internal.command.FileApiRequest

internal abstract class LiveEventRequest : ApiRequest
internal abstract class HostRequest : ApiRequest
internal abstract class ParticipantRequest : ApiRequest
internal abstract class RTCStreamRequest : ApiRequest
internal abstract class RTMPStreamRequest : ApiRequest
internal abstract class LiveEventFileRequest : FileApiRequest

internal open class LiveEventResponse : ApiResponse
internal open class HostResponse : ApiResponse
internal open class ParticipantResponse : ApiResponse
internal open class RTCStreamResponse : ApiResponse
internal open class RTMPStreamResponse : ApiResponse
