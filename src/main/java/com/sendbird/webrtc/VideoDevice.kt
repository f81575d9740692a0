/*
 * Describes a camera by name, facing position and optional camera2 characteristics; because the
 * constructor is private, instances are made only through createVideoDevice.
 */
package com.sendbird.webrtc

import android.hardware.camera2.CameraCharacteristics

class VideoDevice private constructor(val deviceName: String, val position: Position, val cameraCharacteristics: CameraCharacteristics?) {

    /**
     * Returns the first entry of LENS_INFO_AVAILABLE_FOCAL_LENGTHS. It is null when there are no
     * characteristics, when the key is absent or when the array is empty.
     */
    internal val focalLengths: Float?
        get() = cameraCharacteristics?.let { cameraCharacteristics ->
            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.let{ focalLengths ->
                if(focalLengths.isNotEmpty()) {
                    focalLengths[0]
                } else {
                    null
                }
            }
        }

    enum class Position {
        FRONT, BACK, UNSPECIFIED
    }

    companion object {
        fun createVideoDevice(deviceName: String, position: Position, cameraCharacteristics: CameraCharacteristics?): VideoDevice {
            return VideoDevice(deviceName, position, cameraCharacteristics)
        }
    }

}
