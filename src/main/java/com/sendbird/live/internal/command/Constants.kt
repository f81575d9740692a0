/*
 * Holds the wire strings CommandFactory matches. CALL_TYPE_LIVE filters pushes by call_type, and
 * each TYPE_ value selects one push command class.
 */
package com.sendbird.live.internal.command

class Constants {
    companion object {
        const val CALL_TYPE_LIVE = "live"

        const val TYPE_WEBSOCKET_REGISTERED = "websocket_registered"
        const val TYPE_WEBSOCKET_UNREGISTERED = "websocket_unregistered"
        const val TYPE_LIVE_EVENT_READY = "live_event_ready"
        const val TYPE_LIVE_EVENT_STARTED = "live_event_started"
        const val TYPE_LIVE_EVENT_ENDED = "live_event_ended"
        const val TYPE_LIVE_EVENT_UPDATED = "live_event_updated"
        const val TYPE_HOST_CONNECTED = "host_connected"
        const val TYPE_HOST_DISCONNECTED = "host_disconnected"
        const val TYPE_HOST_ENTERED = "host_entered"
        const val TYPE_HOST_EXITED = "host_exited"
        const val TYPE_HOST_AUDIO_STATUS_CHANGED = "host_audio_status_changed"
        const val TYPE_HOST_VIDEO_STATUS_CHANGED = "host_video_status_changed"
        const val TYPE_PARTICIPANT_COUNT_CHANGED = "participant_count_changed"
        /**
         * These two constant names say UPDATE and DELETE, but the wire values are past tense, so
         * match on the string rather than the name.
         */
        const val TYPE_CUSTOM_ITEMS_UPDATE = "custom_items_updated"
        const val TYPE_CUSTOM_ITEMS_DELETE = "custom_items_deleted"
    }
}
