/*
 * Holds optional video targets (resolution, frame rate, degradation preference) that compare and
 * hash by field value rather than by identity.
 */
package com.sendbird.live

import com.sendbird.webrtc.Resolution

import org.webrtc.RtpParameters

class VideoQualityConstraints {
    var degradationPreference: RtpParameters.DegradationPreference? = null
    var fps: Int? = null
    var resolution: Resolution? = null

    override fun equals(other: Any?): Boolean {
        return when {
            (other?.javaClass != VideoQualityConstraints::class.java) -> false
            resolution != (other as VideoQualityConstraints).resolution -> false
            fps != other.fps -> false
            degradationPreference != other.degradationPreference -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // A null resolution hashes to 0 through Kotlin's nullable hashCode, so all-null
        // constraints give 0, and fps 30 alone gives 31 * 30 = 930.
        var result = resolution.hashCode()
        result = (31 * result) + (fps ?: 0)
        result = (31 * result) + (degradationPreference?.hashCode() ?: 0)
        return result
    }
}
