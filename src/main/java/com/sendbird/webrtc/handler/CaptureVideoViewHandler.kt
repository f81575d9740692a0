/*
 * Callback interface that receives a nullable bitmap and a nullable SendbirdException.
 */
package com.sendbird.webrtc.handler

import android.graphics.Bitmap
import com.sendbird.webrtc.SendbirdException

internal interface CaptureVideoViewHandler {

    fun onCaptured(bitmap: Bitmap?, e: SendbirdException?)
}
