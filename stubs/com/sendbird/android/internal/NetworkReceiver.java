// Stand-in for Sendbird Chat's internal NetworkReceiver (com.sendbird.sdk:sendbird-chat, not
// served): only the static step the app's shared handler class (app/circle/MultiHandler) calls when
// a network-change wait times out. The in-process chat replacement has no network to watch.
package com.sendbird.android.internal;

import android.content.Context;

public class NetworkReceiver {
    public static void a(NetworkReceiver receiver, Context context, Object obj) {}
}
