package app.circle2

/** Chat bubble style: normal over the chat room, or the dark style over a live. */
enum class MessageType2 {
    TypeNormal, TypeLive;

    companion object {
        @JvmField val TypeDark = TypeLive
    }
}
