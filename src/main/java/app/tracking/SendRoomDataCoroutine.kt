/*
 * Sends log data through an AnalyticsTracker and logs the outcome. The public sendRoomData brings
 * the private object's extension into scope and calls it. That extension runs sendLogCoroutine via
 * CoroutineRunner.execute and writes either success or the error under the tracker's logTag.
 */
package app.tracking

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.network.log.SendData
import app.network.CoroutineRunner

private object SendRoomDataCoroutine {
    /**
     * Extension function on AnalyticsTracker to handle sending room-related data.
     */
    suspend fun AnalyticsTracker.sendRoomData(data: SendData?, tag: String?) {
        val result = CoroutineRunner.execute { sendLogCoroutine(data, tag) }
        
        // Results of any other type pass without a log line.
        when (result) {
            is ApiSuccess -> {
                AppUtils.makeLogError("${logTag} >> Success", "max")
            }
            is ApiError -> {
                val errorMsg = result.error
                AppUtils.makeLogError("${logTag} >> Error $errorMsg", "max")
            }
        }
    }
}

/**
 * Sends [data] through [logger] and logs the outcome.
 */
public suspend fun sendRoomData(logger: AnalyticsTracker, data: SendData?, tag: String?): Unit {
    with(SendRoomDataCoroutine) {
        logger.sendRoomData(data, tag)
    }
}
