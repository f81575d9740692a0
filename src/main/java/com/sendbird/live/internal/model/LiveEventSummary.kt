/*
 * Adds a live-event common stat to Summary; update stores it, then passes the audio and video
 * stats to Summary's own update.
 */
package com.sendbird.live.internal.model

internal class LiveEventSummary : Summary() {
    var liveEventCommonStat: LiveEventCommonStat? = null

    internal fun update(liveEventCommonStat: LiveEventCommonStat, audioStat: AudioStat, videoStat: VideoStat?) {
        this.liveEventCommonStat = liveEventCommonStat
        update(audioStat, videoStat)
    }
}
