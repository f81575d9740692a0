// Stand-in for Sendbird Chat's local-cache column sets (not served): the columns the SDK copy's
// DAOs read back (the tables are created by the copy's database helpers).
package com.sendbird.android.internal.constant

object DbSet {
    @JvmField val CHANNEL_COLUMNS_SERIALIZE = arrayOf(
        "channel_url", "channel_type", "serialized_data", "synced_range_oldest", "synced_range_latest", "synced_range_prev_done",
    )
    @JvmField val MESSAGE_COLUMNS_SERIALIZE = arrayOf("channel_url", "message_id", "request_id", "serialized_data")
}
