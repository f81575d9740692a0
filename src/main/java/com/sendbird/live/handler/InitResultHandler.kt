package com.sendbird.live.handler

import com.sendbird.webrtc.SendbirdException

/**
 * Callback for the result of initialization.
 */
interface InitResultHandler {
    /**
     * `onInitSucceed` method is called when initialization succeeds.
     */
    fun onInitSucceed()

    /**
     * `onInitFailed` method is called when initialization fails.
     *
     * @param e [SendbirdException] Exception that occurred in SendbirdLive.
     */
    fun onInitFailed(e: SendbirdException)

    /**
     * `onMigrationStarted` method is called when a migration starts.
     */
    fun onMigrationStarted()
}
