/*
 * Turns raw JSON from HTTP replies and websocket pushes into typed Command objects.
 * parseApiCommand returns ErrorResponse when the reply has an error flag, and otherwise uses the
 * response class the request declares. parsePushCommand accepts login pushes, ignores other pushes
 * that are not of the live call type, and passes the rest to parseLivePushCommand. That method
 * copies envelope fields into the payload and picks a command class by the type string. Every
 * failure returns null rather than throwing, so callers must read null as unrecognized or
 * malformed.
 */
package com.sendbird.live.internal.command

import com.google.gson.JsonObject
import com.sendbird.live.internal.command.live.event.CustomItemsDeletePushCommand
import com.sendbird.live.internal.command.live.event.CustomItemsUpdatePushCommand
import com.sendbird.live.internal.command.live.event.HostAudioStatusChangedPushCommand
import com.sendbird.live.internal.command.live.event.HostConnectedPushCommand
import com.sendbird.live.internal.command.live.event.HostDisconnectedPushCommand
import com.sendbird.live.internal.command.live.event.HostEnteredPushCommand
import com.sendbird.live.internal.command.live.event.HostExitedPushCommand
import com.sendbird.live.internal.command.live.event.HostVideoStatusChangedPushCommand
import com.sendbird.live.internal.command.live.event.LiveEventEndedPushCommand
import com.sendbird.live.internal.command.live.event.LiveEventInfoUpdatedPushCommand
import com.sendbird.live.internal.command.live.event.LiveEventReadyPushCommand
import com.sendbird.live.internal.command.live.event.LiveEventStartedPushCommand
import com.sendbird.live.internal.command.live.event.ParticipantCountPushCommand
import com.sendbird.live.internal.command.live.event.WebsocketRegisteredPushCommand
import com.sendbird.live.internal.command.live.event.WebsocketUnregisteredPushCommand
import com.sendbird.live.internal.util.addNullable
import com.sendbird.webrtc.internal.command.Command
import com.sendbird.webrtc.internal.command.CommandParser
import com.sendbird.webrtc.internal.command.ErrorResponse
import com.sendbird.webrtc.internal.command.LoginPushCommand
import com.sendbird.webrtc.internal.command.Request
import com.sendbird.webrtc.internal.command.Respondable

internal class CommandFactory : CommandParser {
    override fun parseApiCommand(request: Request?, json: String): Command? {
        val elm = parseJson(json) ?: return null
        try {
            // This branch is taken only when "error" is present and true; "error": false falls
            // through to normal parsing.
            if (elm.has("error") && elm.get("error").asBoolean) {
                return CommandParser.gson.fromJson(elm, ErrorResponse::class.java)
            }
            // A request that is not Respondable declares no reply type, so a successful reply to
            // it yields null.
            return if (request is Respondable<*>) CommandParser.gson.fromJson(json, request.responseClass) as Command? else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun parsePushCommand(json: String): Command? {
        return parseJson(json)?.let { elm ->
            try {
                // This check comes first because login pushes are accepted whatever their
                // call_type.
                if (elm.has("type") && "login" == elm.get("type").asString) {
                    return CommandParser.gson.fromJson(elm, LoginPushCommand::class.java)
                }

                // A push with no call_type, or with any call type other than live, yields null.
                if (!elm.has("call_type") || elm.get("call_type").asString != Constants.CALL_TYPE_LIVE) return null
                return parseLivePushCommand(elm)
            } catch (ignored: Exception) {
            }
            null
        }
    }

    companion object {
        /**
         * Only the nested payload is deserialized, so envelope fields such as message_id and
         * time_millis are copied into it for LiveEventPushCommand to receive them.
         */
        private fun parseLivePushCommand(elm: JsonObject): Command? {
            try {
                // A missing envelope field or a payload that is not an object throws here, and the
                // catch below turns that into null.
                val version = elm.get("version").asInt
                val msgId = elm.get("message_id").asString
                val callType = elm.get("call_type").asString
                val type = elm.get("type").asString
                val data = elm.get("payload").asJsonObject
                val timeMillis = elm.get("time_millis").asLong

                data.addNullable("version", version)
                data.addNullable("message_id", msgId)
                data.addNullable("call_type", callType)
                data.addNullable("type", type)
                data.addNullable("time_millis", timeMillis)

                // Example: type "host_entered" gives HostEnteredPushCommand, while an unlisted
                // type such as "foo" reaches else and yields null.
                return type?.let {
                    when (it) {
                        Constants.TYPE_WEBSOCKET_REGISTERED -> {
                            return CommandParser.gson.fromJson(data, WebsocketRegisteredPushCommand::class.java)
                        }

                        Constants.TYPE_WEBSOCKET_UNREGISTERED -> {
                            return CommandParser.gson.fromJson(data, WebsocketUnregisteredPushCommand::class.java)
                        }

                        Constants.TYPE_LIVE_EVENT_READY -> {
                            return CommandParser.gson.fromJson(data, LiveEventReadyPushCommand::class.java)
                        }

                        Constants.TYPE_LIVE_EVENT_STARTED -> {
                            return CommandParser.gson.fromJson(data, LiveEventStartedPushCommand::class.java)
                        }

                        Constants.TYPE_LIVE_EVENT_ENDED -> {
                            return CommandParser.gson.fromJson(data, LiveEventEndedPushCommand::class.java)
                        }

                        Constants.TYPE_LIVE_EVENT_UPDATED -> {
                            return CommandParser.gson.fromJson(data, LiveEventInfoUpdatedPushCommand::class.java)
                        }

                        Constants.TYPE_PARTICIPANT_COUNT_CHANGED -> {
                            return CommandParser.gson.fromJson(data, ParticipantCountPushCommand::class.java)
                        }

                        Constants.TYPE_HOST_CONNECTED -> {
                            return CommandParser.gson.fromJson(data, HostConnectedPushCommand::class.java)
                        }

                        Constants.TYPE_HOST_DISCONNECTED -> {
                            return CommandParser.gson.fromJson(data, HostDisconnectedPushCommand::class.java)
                        }

                        Constants.TYPE_HOST_ENTERED -> {
                            return CommandParser.gson.fromJson(data, HostEnteredPushCommand::class.java)
                        }

                        Constants.TYPE_HOST_EXITED -> {
                            return CommandParser.gson.fromJson(data, HostExitedPushCommand::class.java)
                        }

                        Constants.TYPE_HOST_AUDIO_STATUS_CHANGED -> {
                            return CommandParser.gson.fromJson(data, HostAudioStatusChangedPushCommand::class.java)
                        }

                        Constants.TYPE_HOST_VIDEO_STATUS_CHANGED -> {
                            return CommandParser.gson.fromJson(data, HostVideoStatusChangedPushCommand::class.java)
                        }

                        Constants.TYPE_CUSTOM_ITEMS_UPDATE -> {
                            return CommandParser.gson.fromJson(data, CustomItemsUpdatePushCommand::class.java)
                        }

                        Constants.TYPE_CUSTOM_ITEMS_DELETE -> {
                            return CommandParser.gson.fromJson(data, CustomItemsDeletePushCommand::class.java)
                        }

                        else -> null
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }
    }

}
