/*
 * Describes a recording by type, target directory and optional file name, with Gson wire names for
 * each type.
 */
package com.sendbird.webrtc

import com.google.gson.annotations.SerializedName
import java.util.Locale

class RecordingOptions @JvmOverloads constructor(
    internal val recordingType: RecordingType,
    internal val directoryPath: String,
    internal val fileName: String = ""
) {
    enum class RecordingType {
        @SerializedName("remote_audio_and_video")
        REMOTE_AUDIO_AND_VIDEO,

        @SerializedName("remote_audio_only")
        REMOTE_AUDIO_ONLY,

        @SerializedName("local_remote_audios")
        LOCAL_REMOTE_AUDIOS,

        @SerializedName("local_audio_remote_audio_and_video")
        LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO,

        @SerializedName("local_audio_and_video_remote_audio")
        LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO;

        /**
         * Lowercasing the enum name reproduces the serialized name, so REMOTE_AUDIO_ONLY gives
         * "remote_audio_only". Locale.ROOT keeps the result independent of the device locale.
         */
        override fun toString(): String {
            return super.toString().lowercase(Locale.ROOT)
        }
    }
}
