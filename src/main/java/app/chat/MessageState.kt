package app.chat

/** The kind of a private message's media, in the order the media pages' view types use. */
enum class MessageState { IMAGE, VIDEO, AUDIO }
