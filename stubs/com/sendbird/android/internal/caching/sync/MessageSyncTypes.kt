// Stand-in for Sendbird Chat's message-sync vocabulary (not served): why a sync runs and which
// way it goes.
package com.sendbird.android.internal.caching.sync

enum class MessageSyncTrigger { COLLECTION_INIT, RECONNECT, CHANNEL_CHANGED, MESSAGE_RECEIVED, LOAD_MORE }

class MessageSync private constructor() {
    enum class Direction { PREV, NEXT }
}
