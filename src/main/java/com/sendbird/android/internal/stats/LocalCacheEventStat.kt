/*
 * Describes a local-cache event as a DefaultStat of type FEATURE_LOCAL_CACHE_EVENT. The
 * @SerializedName names apply when Gson serializes the object reflectively, as the stat
 * preferences do when storing it. toJson builds a separate snake_case form with the fields nested
 * under a data key.
 */
package com.sendbird.android.internal.stats

import com.sendbird.android.collection.MessageCollectionInitPolicy
import com.sendbird.android.internal.utils.addIfNonNull
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal data class LocalCacheEventStat(
    @SerializedName("channelUrl") private val channelUrl: String,
    @SerializedName("startingPoint") private val startingPoint: Long,
    @SerializedName("measuredOn") internal val measuredOn: LocalCacheEventMeasuredOn,
    @SerializedName("event") internal val event: LocalCacheEvent,
    @SerializedName("maxDbSize") private val maxDbSize: Long,
    @SerializedName("messageInitPolicy") private val messageInitPolicy: MessageCollectionInitPolicy?,
    @SerializedName("useLocalCache") private val useLocalCache: Boolean,
    @SerializedName("collectionId") private val collectionId: String? = null
) : DefaultStat(StatType.FEATURE_LOCAL_CACHE_EVENT) {

    override fun toJson(): JsonObject {
        val data = JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("starting_point", startingPoint)
            // Enum values are written as lowercase names, so a constant such as FOO_BAR becomes
            // foo_bar.
            addProperty("measured_on", measuredOn.name.lowercase())
            addProperty("event", event.name.lowercase())
            addProperty("max_db_size", maxDbSize)
            // The two nullable fields go through addIfNonNull instead of addProperty.
            addIfNonNull("message_init_policy", messageInitPolicy?.name?.lowercase())
            addProperty("use_local_cache", useLocalCache)
            addIfNonNull("collection_id", collectionId)
        }

        // The base object from DefaultStat receives all the fields under a single data key.
        return super.toJson().apply { add("data", data) }
    }

    /**
     * Spells out every field, including the private ones, for log output such as the appendStat
     * debug line.
     */
    override fun toString(): String {
        return "LocalCacheEventStat(" +
            "channelUrl=$channelUrl, " +
            "startingPoint=$startingPoint, " +
            "measuredOn=$measuredOn, " +
            "event=$event, " +
            "maxDbSize=$maxDbSize, " +
            "messageInitPolicy=$messageInitPolicy, " +
            "useLocalCache=$useLocalCache, " +
            "collectionId=$collectionId)"
    }
}
