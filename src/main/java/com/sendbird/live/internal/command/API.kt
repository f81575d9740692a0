/*
 * Lists the REST endpoint path templates used by the live SDK. Callers fill each %s with
 * String.format, in path order: live event, then host or participant, then stream.
 */
package com.sendbird.live.internal.command

internal enum class API(private val postfix: String) {
    USER_USERID_LOGIN("/users/%s/login"),

    LIVEEVENTS("/live-events"),
    LIVEEVENTS_LIVEEVENTID("/live-events/%s"),
    LIVEEVENTS_LIVEEVENTID_READY("/live-events/%s/ready"),
    LIVEEVENTS_LIVEEVENTID_START("/live-events/%s/start"),
    LIVEEVENTS_LIVEEVENTID_CUSTOMITEMS("/live-events/%s/custom-items"),

    /**
     * Host and participant entries share the alive, rtcstreams, connected and attach sub-paths,
     * differing only in the second segment; only hosts have audio and video.
     */
    LIVEEVENTS_LIVEEVENTID_HOSTS("/live-events/%s/hosts"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID("/live-events/%s/hosts/%s"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_ALIVE("/live-events/%s/hosts/%s/alive"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_AUDIO("/live-events/%s/hosts/%s/audio"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_VIDEO("/live-events/%s/hosts/%s/video"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS("/live-events/%s/hosts/%s/rtcstreams"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS_RTCSTREAMID("/live-events/%s/hosts/%s/rtcstreams/%s"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS_RTCSTREAMID_CONNECTED("/live-events/%s/hosts/%s/rtcstreams/%s/connected"),
    LIVEEVENTS_LIVEEVENTID_HOSTS_HOSTID_RTCSTREAMS_RTCSTREAMID_ATTACH("/live-events/%s/hosts/%s/rtcstreams/%s/attach"),

    LIVEEVENTS_LIVEEVENTID_RTMP_STREAMS("/live-events/%s/rtmp-streams"),
    LIVEEVENTS_LIVEEVENTID_RTMP_STREAMS_RTMPSTREAMID("/live-events/%s/rtmp-streams/%s"),

    LIVEEVENTS_LIVEEVENTID_PARTICIPANTS("/live-events/%s/participants"),
    LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID("/live-events/%s/participants/%s"),
    LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_ALIVE("/live-events/%s/participants/%s/alive"),
    LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS("/live-events/%s/participants/%s/rtcstreams"),
    LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS_RTCSTREAMID("/live-events/%s/participants/%s/rtcstreams/%s"),
    LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS_RTCSTREAMID_CONNECTED("/live-events/%s/participants/%s/rtcstreams/%s/connected"),
    LIVEEVENTS_LIVEEVENTID_PARTICIPANTS_PARTICIPANTID_RTCSTREAMS_RTCSTREAMID_ATTACH("/live-events/%s/participants/%s/rtcstreams/%s/attach");

    /**
     * The version goes after the path, so USER_USERID_LOGIN gives "/users/%s/login/v1", and
     * filling in "abc" makes "/users/abc/login/v1".
     */
    fun publicUrl() = "$postfix/v1"
}
