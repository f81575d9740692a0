// Stand-in for Sendbird Chat's GroupChannelCollection (com.sendbird.sdk:sendbird-chat, not served).
// Only the two static steps the app's shared callback classes (app/effects/CallableTask,
// app/player/CompositeCallback) call are kept; the in-process chat replacement keeps no group
// channel list, so loading one answers an empty page.
package com.sendbird.android.collection;

import com.sendbird.android.handler.GroupChannelsCallbackHandler;
import com.sendbird.android.internal.utils.Either;
import java.util.Collections;

public class GroupChannelCollection {
    /** Loads the next page: no group channels are kept here, so the page is empty. */
    public static Object d(GroupChannelCollection collection, GroupChannelsCallbackHandler handler) {
        if (handler != null) handler.onResult(Collections.emptyList(), null);
        return null;
    }

    /** A change-log answer for the collection: nothing is kept to update. */
    public static void e(GroupChannelCollection collection, Either either) {}
}
