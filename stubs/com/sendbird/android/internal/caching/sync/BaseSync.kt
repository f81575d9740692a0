// Stand-in for Sendbird Chat's background-sync base (not served): the life cycle and request
// helper the SDK copy's change-log syncs run on. Requests go to the in-process chat replacement
// (internal.network.RequestQueue).
package com.sendbird.android.internal.caching.sync

import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.commands.ApiRequest
import com.sendbird.android.internal.utils.Response

internal abstract class BaseSync<T>(
    val context: SendbirdContext,
    val channelManager: ChannelManager,
    private val executorTag: String? = null,
) {
    enum class SyncLifeCycle { CREATED, RUNNING, DONE, DISPOSED }

    fun interface RunLoopHandler<T> {
        fun onNext(result: T)
    }

    @Volatile var lifeCycle: SyncLifeCycle = SyncLifeCycle.CREATED
        private set

    abstract val tag: String

    @Throws(SendbirdException::class)
    open fun checkValid() {
        if (lifeCycle == SyncLifeCycle.DISPOSED) throw SendbirdException("Sync has been disposed.", 800600)
    }

    abstract fun run(handler: RunLoopHandler<T>?)

    fun changeLifecycle(lifeCycle: SyncLifeCycle) { this.lifeCycle = lifeCycle }

    fun shouldContinueLoading(): Boolean = lifeCycle == SyncLifeCycle.RUNNING

    fun dispose() = changeLifecycle(SyncLifeCycle.DISPOSED)

    /** Sends request and waits for the answer. */
    @Throws(SendbirdException::class)
    fun requestOrThrow(request: ApiRequest): Response<JsonObject> = context.requestQueue.send(request).get()

    override fun toString(): String = "$tag(lifeCycle=$lifeCycle)"
}
