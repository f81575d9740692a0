// Stand-in for Sendbird Chat's entry point (com.sendbird.sdk:sendbird-chat, not served): init and
// connect against the in-process chat replacement (internal.main.ChatServer); connect takes any
// user id and token, as no chat server can check them here, and signs in the user as the server
// holds it (its metadata).
package com.sendbird.android

import android.os.Build
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.BaseChannelHandler
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.handler.ConnectionHandler
import com.sendbird.android.handler.DisconnectHandler
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.internal.main.ChatServer
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.params.InitParams
import com.sendbird.android.user.User

object SendbirdChat {
    const val SDK_VERSION = "4.16.0"
    private val connectionHandlers = LinkedHashMap<String, ConnectionHandler>()
    private var autoBackgroundDetection = true
    private val extensions = LinkedHashMap<String, String>()

    /** The main instance of the initialised SDK (one over a detached context before init). */
    @JvmStatic val sendbirdChatMain: com.sendbird.android.internal.main.SendbirdChatMain
        get() = (SendbirdContext.current ?: SendbirdContext.detached).main

    @JvmStatic fun init(params: InitParams, handler: InitResultHandler) {
        // As the SDK does, a second init with the same app id keeps the instance and its signed-in user.
        if (SendbirdContext.current?.appId != params.appId) SendbirdContext.current = SendbirdContext(params.appId, params.context.applicationContext, params)
        ChatServer.post { handler.onInitSucceed() }
    }

    @JvmStatic fun isInitialized(): Boolean = SendbirdContext.current != null

    /** The same as isInitialized(), in the property form Kotlin callers use. */
    val isInitialized: Boolean @JvmName("isInitializedProperty") get() = isInitialized()

    @JvmStatic fun getCurrentUser(): User? = SendbirdContext.current?.currentUser

    /** The same as getCurrentUser(), in the property form Kotlin callers use. */
    val currentUser: User? @JvmName("currentUserProperty") get() = getCurrentUser()

    @JvmStatic fun getConnectionState(): ConnectionState = if (getCurrentUser() != null) ConnectionState.OPEN else ConnectionState.CLOSED

    @JvmStatic fun connect(userId: String, handler: ConnectHandler?) = connect(userId, null, handler)

    @JvmStatic fun connect(userId: String, authToken: String?, handler: ConnectHandler?) {
        val context = SendbirdContext.current
        if (context == null) {
            ChatServer.post { handler?.onConnected(null, SendbirdException("SendbirdChat instance hasn't been initialized.", 800100)) }
            return
        }
        val user = ChatServer.user(userId)
        context.currentUser = user
        ChatServer.post {
            handler?.onConnected(user, null)
            synchronized(connectionHandlers) { connectionHandlers.values.toList() }.forEach { it.onConnected(userId) }
        }
    }

    @JvmStatic fun disconnect(handler: DisconnectHandler?) {
        val user = SendbirdContext.current?.currentUser
        SendbirdContext.current?.currentUser = null
        ChatServer.post {
            handler?.onDisconnected()
            if (user != null) synchronized(connectionHandlers) { connectionHandlers.values.toList() }.forEach { it.onDisconnected(user.userId) }
        }
    }

    @JvmStatic fun setAutoBackgroundDetection(enabled: Boolean) { autoBackgroundDetection = enabled }

    @JvmStatic fun addChannelHandler(identifier: String, handler: BaseChannelHandler) {
        synchronized(ChatServer.handlers) { ChatServer.handlers[identifier] = handler }
    }

    @JvmStatic fun removeChannelHandler(identifier: String): BaseChannelHandler? =
        synchronized(ChatServer.handlers) { ChatServer.handlers.remove(identifier) }

    @JvmStatic fun addConnectionHandler(identifier: String, handler: ConnectionHandler) {
        synchronized(connectionHandlers) { connectionHandlers[identifier] = handler }
    }

    @JvmStatic fun removeConnectionHandler(identifier: String): ConnectionHandler? =
        synchronized(connectionHandlers) { connectionHandlers.remove(identifier) }

    @JvmStatic internal fun addSendbirdExtensions(extensions: List<com.sendbird.android.internal.sb.SendbirdSdkInfo>, customData: Map<String, String>? = null): Boolean {
        synchronized(this.extensions) { extensions.forEach { this.extensions[it.product.value] = it.version } }
        return true
    }

    @JvmStatic fun getSdkVersion(): String = SDK_VERSION

    @JvmStatic fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    // The static names the app's shared callback classes (app/effects/CallableTask,
    // app/circle2/ConnectCallback) call these steps by.

    /** Clears the cached chat data: the replacement keeps none on disk, so it only answers. */
    @JvmStatic fun B(context: android.content.Context, handler: com.sendbird.android.handler.CompletionHandler?): Any? {
        handler?.onResult(null)
        return null
    }

    /** A request's answer for a CompletionHandler (app/circle/MultiHandler): its error if it failed. */
    @JvmStatic fun K(handler: com.sendbird.android.handler.CompletionHandler?, source: String?, response: com.sendbird.android.internal.utils.Response<*>) {
        handler?.onResult((response as? com.sendbird.android.internal.utils.Response.Failure)?.e)
    }

    /** A step of init on the given main: the replacement needs none. */
    @JvmStatic fun h0(params: InitParams, main: com.sendbird.android.internal.main.SendbirdChatMain): Any? = null

    /** Hands a connect answer to its handler. */
    @JvmStatic fun m(handler: ConnectHandler?, userId: String?, user: User?, e: SendbirdException?) {
        handler?.onConnected(user, e)
    }
}
