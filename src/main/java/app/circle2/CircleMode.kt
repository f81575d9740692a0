package app.circle2

/**
 * What a room screen shows. The value travels between screens as its ordinal ("modeType"), so the
 * order is fixed: chat first, then the three live modes.
 */
enum class CircleMode {
    TypeChat, TypeLiveHost, TypeLiveHostStarted, TypeLiveParticipant, None;

    /** The layout names applyMode gives the same modes. */
    companion object {
        @JvmField val Normal = TypeChat
        @JvmField val OverlayChat = TypeLiveHost
        @JvmField val FullChat = TypeLiveHostStarted
        @JvmField val Full = TypeLiveParticipant
    }
}
