package app.util

import android.hardware.camera2.CameraCharacteristics

/**
 * The program's outlined camera helpers: the camera facing codes of the effect camera
 * (1 unknown, 2 front, 3 back) and the names of the recorder's status codes. (String and URL
 * builders live in app.text.PathBuilder.)
 */
object PathBuilder {
    /** The camera2 LENS_FACING value of a facing code; -1 for an unknown facing. */
    @JvmStatic
    fun toLensFacing(facing: Int): Int = when (facing) {
        2 -> CameraCharacteristics.LENS_FACING_FRONT
        3 -> CameraCharacteristics.LENS_FACING_BACK
        else -> -1
    }

    /** The name of a recording status code (1 to 5); null for any other code. */
    @JvmStatic
    fun statusName(status: Int): String? = when (status) {
        1 -> "STARTED"
        2 -> "STOPPED"
        3 -> "RECORDING"
        4 -> "PAUSED"
        5 -> "RESUMED"
        else -> null
    }
}
