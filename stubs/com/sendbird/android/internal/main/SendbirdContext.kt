// Stand-in for Sendbird Chat's internal context (not served): the app context, the init options
// and the connected user, shared by the chat replacement (ChatServer) and the SDK copy.
package com.sendbird.android.internal.main

import android.content.Context
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.network.RequestQueue
import com.sendbird.android.params.InitParams
import com.sendbird.android.user.User

class SendbirdContext internal constructor(val appId: String, val applicationContext: Context?, val options: InitParams?) {
    @Volatile var currentUser: User? = null
        internal set
    val eKey: String? get() = currentUser?.let { "ekey-" + it.userId }
    /** No socket is used by the chat replacement; this stays false. */
    val isWebSocketConnected = java.util.concurrent.atomic.AtomicBoolean(false)
    val channelManager: ChannelManager by lazy { ChannelManager(this) }
    val requestQueue: RequestQueue by lazy { RequestQueue(this) }
    val main: SendbirdChatMain by lazy { SendbirdChatMain(this) }

    companion object {
        /** The context of the initialised SDK, or null before SendbirdChat.init. */
        @Volatile @JvmStatic var current: SendbirdContext? = null
            internal set

        /** Used for messages built before init (e.g. delivered by the server side only). */
        @JvmStatic val detached: SendbirdContext by lazy { SendbirdContext("", null, null) }
    }
}
