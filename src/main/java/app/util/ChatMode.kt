package app.util

/** The user's role in a circle's chat. */
enum class ChatMode { NORMAL, STAR, GUEST_STAR, MONITOR }
