package com.sendbird.webrtc

import com.google.gson.annotations.SerializedName as b_2
import java.util.Locale

class RecordingOptions @JvmOverloads constructor(
    internal val recordingType: RecordingType,
    internal val directoryPath: String,
    internal val fileName: String = ""
) {
    enum class RecordingType {
        @b_2("remote_audio_and_video")
        REMOTE_AUDIO_AND_VIDEO,

        @b_2("remote_audio_only")
        REMOTE_AUDIO_ONLY,

        @b_2("local_remote_audios")
        LOCAL_REMOTE_AUDIOS,

        @b_2("local_audio_remote_audio_and_video")
        LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO,

        @b_2("local_audio_and_video_remote_audio")
        LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO;

        /**
         * Lowercases the name, e.g. REMOTE_AUDIO_ONLY gives "remote_audio_only", the same text as
         * its annotation.
         */
        override fun toString(): String {
            return super.toString().lowercase(Locale.ROOT)
        }
    }
}
