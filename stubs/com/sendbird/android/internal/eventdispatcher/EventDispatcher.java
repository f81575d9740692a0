// Stand-in for Sendbird Chat's internal EventDispatcher (com.sendbird.sdk:sendbird-chat, not
// served): the static step that hands one command to one listener.
package com.sendbird.android.internal.eventdispatcher;

import com.sendbird.android.internal.network.commands.Command;
import kotlin.Unit;

public class EventDispatcher {
    public static Object a(EventListener listener, Command command) {
        listener.onEvent(command, () -> Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
