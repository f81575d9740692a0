/*
 * Turns server JSON and received socket commands into user, file, multiple-files or admin
 * messages, and builds pending or scheduled messages from create params or by copying existing
 * messages onto a target channel. The parsing entry points narrow their input step by step
 * (stamping channel fields, dropping commands that aren't receive commands, resolving a type name)
 * and all end in one private dispatcher keyed on MessageType. JSON fields are read through a
 * lenient getter that yields null rather than throwing. Nothing is stored between calls; each
 * result is a new message built from the context and channel manager passed in.
 */
package com.sendbird.android.message

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.MessageType
import com.sendbird.android.internal.network.commands.Command
import com.sendbird.android.internal.network.commands.ws.ReceiveSBCommand
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.ScheduledBaseMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Holds only a companion object, so every member is called through the class rather than an
 * instance.
 */
internal class MessageFactory {
    companion object {
        /**
         * Builds a new UserMessage bound to targetChannel from the receiver, using the message
         * constructor that takes an existing message.
         */
        internal fun UserMessage.createCopiedPendingMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            targetChannel: BaseChannel
        ): UserMessage {
            return UserMessage(context, channelManager, targetChannel, this)
        }

        /**
         * Exposes this overload to Java callers as a static method on MessageFactory.
         */
        @JvmStatic
        internal fun createMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            obj: JsonObject,
            channelUrl: String,
            channelType: ChannelType?,
        ): BaseMessage? {
            // Writes into the caller's JsonObject, so the payload carries channel_url and
            // channel_type when the message constructor reads it; a null channelType is stored as
            // GROUP's value.
            obj.addProperty("channel_url", channelUrl)
            obj.addProperty("channel_type", channelType?.value ?: ChannelType.GROUP.value)

            // A missing "type" key, or one whose value can't be read as a string, ends parsing
            // here with a null result.
            val name: String? = obj.getAsOrNull<String>("type")
            if (name == null) {
                Logger.dev("createMessage() with unknown message type : $obj")
                return null
            }
            // The name is then resolved by MessageType.from, so an unrecognised name also yields
            // null.
            return createMessage(context, channelManager, name, obj)
        }

        /**
         * Pending messages built from params take the channel they will be sent to; the file and
         * multiple-files overloads below follow the same pattern.
         */
        internal fun UserMessageCreateParams.createPendingMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            channel: BaseChannel
        ): UserMessage {
            return UserMessage(context, channelManager, channel, this)
        }

        internal fun FileMessage.createCopiedPendingMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            targetChannel: BaseChannel
        ): FileMessage {
            return FileMessage(context, channelManager, targetChannel, this)
        }

        internal fun FileMessageCreateParams.createPendingMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            channel: BaseChannel
        ): FileMessage {
            return FileMessage(context, channelManager, channel, this)
        }

        internal fun MultipleFilesMessage.createCopiedPendingMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            targetChannel: BaseChannel
        ): MultipleFilesMessage {
            return MultipleFilesMessage(context, channelManager, targetChannel, this)
        }

        internal fun MultipleFilesMessageCreateParams.createPendingMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            channel: BaseChannel
        ): MultipleFilesMessage {
            return MultipleFilesMessage(context, channelManager, channel, this)
        }

        internal fun createMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            command: Command?
        ): BaseMessage? {
            // A null command, or any command that isn't a ReceiveSBCommand, gives null without
            // logging.
            if (command !is ReceiveSBCommand) return null

            // The command type's name serves as the message type string, and every message parsed
            // from a received command is marked SUCCEEDED.
            return createMessage(context, channelManager, command.commandType.name, command.json)?.also { message ->
                message.sendingStatus = SendingStatus.SUCCEEDED
            }
        }

        internal fun createMessage(context: SendbirdContext, channelManager: ChannelManager, messageType: String, payload: JsonObject): BaseMessage? {
            // If MessageType.from gives null the name is logged at dev level and null is returned
            // instead of a message.
            return MessageType.from(messageType)?.let { type ->
                createMessage(context, channelManager, type, payload)
            } ?: run {
                Logger.dev("Discard a command: $messageType")
                null
            }
        }

        /**
         * The when covers every MessageType, so this always returns a message once the type is
         * known.
         */
        private fun createMessage(context: SendbirdContext, channelManager: ChannelManager, type: MessageType, json: JsonObject): BaseMessage {
            return when (type) {
                MessageType.USER_MESSAGE -> UserMessage(context, channelManager, json)
                MessageType.FILE_MESSAGE -> {
                    val files: JsonArray? = json.getAsOrNull<JsonArray>("files")
                    val isMultipleFilesMessage: Boolean = json.getAsOrNull<Boolean>("is_multiple_files_message") ?: false

                    // Elvis binds tighter than <, so a missing "files" array counts as 0. With no
                    // files and no flag, 0 < 2 picks FileMessage; three files, or one file with
                    // is_multiple_files_message true, picks MultipleFilesMessage.
                    if (files?.size() ?: 0 < 2 && !isMultipleFilesMessage) {
                        FileMessage(context, channelManager, json)
                    } else {
                        MultipleFilesMessage(context, channelManager, json)
                    }
                }
                MessageType.ADMIN_MESSAGE -> AdminMessage(context, channelManager, json)
            }
        }

        /**
         * The when has no else branch, so these two params types cover every
         * ScheduledBaseMessageCreateParams; both build a message for the given group channel.
         */
        fun createScheduledMessage(
            context: SendbirdContext,
            channelManager: ChannelManager,
            channel: GroupChannel,
            params: ScheduledBaseMessageCreateParams
        ): BaseMessage {
            return when (params) {
                is ScheduledUserMessageCreateParams -> {
                    UserMessage(context, channelManager, channel, params)
                }
                is ScheduledFileMessageCreateParams -> {
                    FileMessage(context, channelManager, channel, params)
                }
            }
        }

        // Reads the value at [key] as [T]; returns null when the key is missing or the value can't be converted.
        private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
            // has(key) is true for a key set to JSON null; that case reaches the else branch below
            // and returns null.
            if (!has(key)) return null
            return try {
                when (this[key]) {
                    is JsonPrimitive -> {
                        val value = this[key]
                        try {
                            // Each branch uses Gson's own conversion; a failed one, such as asInt
                            // on a non-numeric string or asJsonObject on a primitive, throws and
                            // is caught below. Any T not listed gives null.
                            when (T::class) {
                                Byte::class -> value.asByte as T
                                Short::class -> value.asShort as T
                                Int::class -> value.asInt as T
                                Long::class -> value.asLong as T
                                Float::class -> value.asFloat as T
                                Double::class -> value.asDouble as T
                                BigDecimal::class -> value.asBigDecimal as T
                                BigInteger::class -> value.asBigInteger as T
                                Char::class -> value.asCharacter as T
                                String::class -> value.asString as T
                                Boolean::class -> value.asBoolean as T
                                JsonObject::class -> value.asJsonObject as T
                                JsonPrimitive::class -> value.asJsonPrimitive as T
                                JsonArray::class -> value.asJsonArray as T
                                JsonNull::class -> value.asJsonNull as T
                                JsonElement::class -> value as T
                                else -> null
                            }
                        } catch (e: Exception) {
                            if (value !is JsonNull) {
                                // Records the requested type next to the raw value at dev level
                                // before null is returned.
                                Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $value")
                            }
                            null
                        }
                    }
                    is JsonObject -> this[key] as T
                    is JsonArray -> this[key] as T
                    else -> null
                }
            } catch (e: Exception) {
                // Reached mainly when an object or array value doesn't match T: because T is
                // reified the cast is checked and throws, and the error is logged and turned into
                // null.
                Logger.d(e)
                null
            }
        }
    }
}
