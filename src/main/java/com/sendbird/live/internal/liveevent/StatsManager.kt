/*
 * Shared base for the stats managers: it holds the measure and sending intervals, the last report
 * timestamp and counter, the previous audio and video samples used as delta baselines, and the
 * accumulated stat lists. Subclasses supply the summaries and the WebRTC callback body.
 */
package com.sendbird.live.internal.liveevent

import android.content.Context
import com.sendbird.live.internal.client.CommandSender
import com.sendbird.live.internal.model.AudioStat
import com.sendbird.live.internal.model.Summary
import com.sendbird.live.internal.model.VideoStat
import java.util.Collections
import org.webrtc.RTCStatsCollectorCallback

internal abstract class StatsManager(
    val context: Context,
    val commandSender: CommandSender,
    val statsMeasureInterval: Int,
    val statsSendingInterval: Int,
) : RTCStatsCollectorCallback {
    var previousTimestamp = 0.0
    var statsCounter = 0
    var previousAudioStat: AudioStat? = null
    var previousVideoStat: VideoStat? = null
    /**
     * Synchronized lists, because they are handed to listeners and may be read outside this
     * manager's lock.
     */
    val audioStats: MutableList<AudioStat> = Collections.synchronizedList(mutableListOf())
    val videoStats: MutableList<VideoStat> = Collections.synchronizedList(mutableListOf())

    abstract val summaries: MutableList<out Summary>
    abstract fun createNewSummary()
    abstract fun flush(force: Boolean)

    /**
     * Only the counter and the lists are reset; previousTimestamp and the previous samples stay,
     * so ordering checks and deltas carry on across a clear.
     */
    @Synchronized
    fun clearStats() {
        statsCounter = 0
        audioStats.clear()
        videoStats.clear()
    }

    /**
     * The newest summary, or null before any has been created.
     */
    val summary: Summary?
        @Synchronized get() = summaries.lastOrNull()
}
