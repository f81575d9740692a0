/*
 * Base for quality summaries holding one AudioStat and one VideoStat. update folds in a fresh
 * sample, append combines another summary's stats into this one, and toJson flattens both into a
 * single object under fixed snake_case keys. Subclasses may override append and toJson.
 */
package com.sendbird.live.internal.model

import com.google.gson.JsonObject
import com.sendbird.live.internal.util.addNullable

internal abstract class Summary {

    /**
     * Both stat fields are fixed instances that start from an empty map and null; update and
     * append act on them through merge and append rather than replacing them.
     */
    val audioStat = AudioStat(emptyMap(), null)

    val videoStat = VideoStat(emptyMap(), null)

    /**
     * A null videoStat leaves the video stats untouched while audio is still merged.
     */
    internal fun update(audioStat: AudioStat, videoStat: VideoStat?) {
        this.audioStat.merge(audioStat)
        when {
            videoStat != null -> this.videoStat.merge(videoStat)
        }
    }

    internal open fun append(summary: Summary) {
        audioStat.append(summary.audioStat)
        videoStat.append(summary.videoStat)
    }

    /**
     * Audio and video stats share one flat object, told apart by their audio_ and video_ key
     * prefixes; overriding subclasses can add their own keys to it.
     */
    internal open fun toJson(): JsonObject {
        val json = JsonObject()
        json.addNullable("audio_codec", audioStat.codec)
        json.addNullable("audio_mos", audioStat.mos)
        json.addNullable("audio_packets_lost_rate", audioStat.packetsLostRate)
        json.addNullable("audio_rtt", audioStat.rtt)
        json.addNullable("video_codec", videoStat.codec)
        json.addNullable("video_freeze_count", videoStat.freezeCount)
        json.addNullable("video_jitter_buffer_delay", videoStat.jitterBufferDelay)
        json.addNullable("video_jitter_buffer_emitted_count", videoStat.jitterBufferEmittedCount)
        json.addNullable("video_packets_lost_rate", videoStat.packetsLostRate)
        json.addNullable("video_received_frame_height", videoStat.receivedFrameHeight)
        json.addNullable("video_received_frame_width", videoStat.receivedFrameWidth)
        json.addNullable("video_rtt", videoStat.rtt)
        json.addNullable("video_sent_frame_height", videoStat.sentFrameHeight)
        json.addNullable("video_sent_frame_width", videoStat.sentFrameWidth)
        json.addNullable("video_total_decode_time", videoStat.totalDecodeTime)
        json.addNullable("video_total_frames_duration", videoStat.totalFramesDuration)
        json.addNullable("video_total_freezes_duration", videoStat.totalFreezesDuration)
        json.addNullable("video_total_inter_frame_delay", videoStat.totalInterFrameDelay)
        json.addNullable("video_source_frames_per_second", videoStat.videoSourceFramesPerSecond)
        json.addNullable("video_source_height", videoStat.videoSourceHeight)
        json.addNullable("video_source_width", videoStat.videoSourceWidth)
        return json
    }

}
