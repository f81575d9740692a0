// Stand-in for Sendbird Chat's internal ConnectionStateManager (com.sendbird.sdk:sendbird-chat,
// not served): the static steps the app's shared callback classes (app/effects/CallableTask,
// app/circle2/CallbackRunner, app/webview/DispatchRunnable) call. The in-process chat replacement
// has no socket, so there is no connection state to keep.
package com.sendbird.android.internal.network.connection;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.DisconnectHandler;
import kotlin.jvm.functions.Function0;

public class ConnectionStateManager {
    /** A connection failed with e: nothing is connected here. */
    public static Object a(ConnectionStateManager manager, SendbirdException e) { return null; }

    /** Disconnects and tells handler. */
    public static Object b(ConnectionStateManager manager, DisconnectHandler handler) {
        if (handler != null) handler.onDisconnected();
        return null;
    }

    /** Runs a queued step. */
    public static void d(Function0<?> block) { block.invoke(); }

    /** The network came and went: nothing is connected here. */
    public static void f(ConnectionStateManager manager, boolean networkConnected) {}
}
