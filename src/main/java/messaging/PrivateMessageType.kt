package messaging

/** The kinds of message an offline room holds, as the server names them in a message's type. */
enum class PrivateMessageType {
    PRIVATE_MESSAGE_TEXT,
    PRIVATE_MESSAGE_EMOTICON,
    PRIVATE_MESSAGE_TEXT_EMOTICON,
    PRIVATE_MESSAGE_IMAGE,
    PRIVATE_MESSAGE_AUDIO,
    PRIVATE_MESSAGE_VIDEO,
}
