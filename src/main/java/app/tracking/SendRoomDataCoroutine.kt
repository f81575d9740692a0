package app.tracking

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AppUtils
import com.elrivan.bstage.browser.network.log.SendData
import runner.CoroutineRunner

private object SendRoomDataCoroutine {
    /**
     * Extension function on ActivityLogger to handle sending room-related data.
     */
    suspend fun ActivityLogger.sendRoomData(data: SendData, tag: String) {
        val result = CoroutineRunner.execute { send(data, tag) }
        
        // Success is logged through makeLogError as well, so both outcomes share the same call,
        // tag and "max" label.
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
public suspend fun sendRoomData(logger: ActivityLogger, data: SendData, tag: String): Unit {
    // The with block brings the private object's extension into scope so it can be called on
    // logger from outside the object.
    with(SendRoomDataCoroutine) {
        logger.sendRoomData(data, tag)
    }
}
