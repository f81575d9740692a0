/*
 * Holds shared string values for the command package: a room call type, four uppercase tags,
 * lowercase type names, log format templates and one shared atomic counter. Everything sits in the
 * companion object, so callers read values such as Constants.TYPE_OFFER without making an
 * instance, and every reader sees the same counter.
 */
package com.sendbird.webrtc.internal.command

import java.util.concurrent.atomic.AtomicInteger

internal class Constants {

    companion object {
        internal val CALL_TYPE_ROOM = "room"
        /**
         * Uppercase tags kept apart from the lowercase type names below; use them exactly as
         * spelled.
         */
        internal val CALL = "CALL"
        internal val SGNL = "SGNL"
        internal val COMM = "COMM"
        internal val UTIL = "UTIL"

        /**
         * Most types have a twin formed by adding "_ack", such as "end" and "end_ack"; "dial" also
         * has "dial_rcv".
         */
        internal val TYPE_ALIVE = "alive"
        internal val TYPE_ALIVE_ACK = "alive_ack"
        internal val TYPE_ANSWER = "answer"
        internal val TYPE_OFFER = "offer"
        internal val TYPE_CANDIDATE = "candidate"
        internal val TYPE_REMOVE_CANDIDATE = "remove_candidate"
        internal val TYPE_CUSTOM_ITEMS_UPDATE = "custom_items_update"
        internal val TYPE_CUSTOM_ITEMS_DELETE = "custom_items_delete"
        internal val TYPE_DIAL = "dial"
        internal val TYPE_DIAL_ACK = "dial_ack"
        internal val TYPE_DIAL_RCV = "dial_rcv"
        internal val TYPE_ACCEPT = "accept"
        internal val TYPE_ACCEPT_ACK = "accept_ack"
        internal val TYPE_CANCEL = "cancel"
        internal val TYPE_CANCEL_ACK = "cancel_ack"
        internal val TYPE_CONNECTION_LOST = "connection_lost"
        internal val TYPE_CONNECTION_LOST_ACK = "connection_lost_ack"
        internal val TYPE_DECLINE = "decline"
        internal val TYPE_DECLINE_ACK = "decline_ack"
        internal val TYPE_END = "end"
        internal val TYPE_END_ACK = "end_ack"
        internal val TYPE_NO_ANSWER = "no_answer"
        internal val TYPE_NO_ANSWER_ACK = "no_answer_ack"
        internal val TYPE_TIMEOUT = "timeout"
        internal val TYPE_TIMEOUT_ACK = "timeout_ack"
        internal val TYPE_UNKNOWN_END = "unknown_end"
        internal val TYPE_UNKNOWN_END_ACK = "unknown_end_ack"
        internal val TYPE_OTHER_DEVICE_ACCEPTED = "other_device_accepted"
        internal val TYPE_CONNECTED = "connected"
        internal val TYPE_TURN_CHANGED = "turn_changed"
        internal val TYPE_AUDIO = "audio"
        internal val TYPE_VIDEO = "video"
        internal val TYPE_RECORDING = "recording"
        internal val TYPE_HOLD = "hold"
        internal val TYPE_HOLD_ACK = "hold_ack"
        internal val TYPE_LOG = "log"

        /**
         * Room participant and room lifecycle type names, which have no "_ack" twins.
         */
        internal val TYPE_PARTICIPANT_ENTERED = "participant_entered"
        internal val TYPE_PARTICIPANT_CONNECTED = "participant_connected"
        internal val TYPE_PARTICIPANT_EXITED = "participant_exited"
        internal val TYPE_PARTICIPANT_AUDIO_STATUS_CHANGED = "participant_audio_status_changed"
        internal val TYPE_PARTICIPANT_VIDEO_STATUS_CHANGED = "participant_video_status_changed"
        internal val TYPE_PARTICIPANT_DISCONNECTED = "participant_disconnected"
        internal val TYPE_ROOM_DELETED = "room_deleted"

        /**
         * Starts at 0 and is shared across threads; incrementAndGet or getAndIncrement give each
         * caller a distinct value without locking.
         */
        internal val peerConnectionCounter = AtomicInteger(0)

        /**
         * Each template has one %s and keeps its quotes, so String.format(LOG_PREFIX_SDP, "abc")
         * gives "sdp:abc" with the quote marks included.
         */
        internal val LOG_PREFIX_SDP = "\"sdp:%s\""
        internal val LOG_PREFIX_PUSH_TOKEN = "\"push_token:%s\""
        internal val LOG_PREFIX_ICE_CANDIDATE = "\"ice_candidate:%s\""
    }
}
