package app.circle2

/** The overlays a room screen shows over a live: paused, time limit, network alert, reconnecting. */
enum class CircleLimitType {
    LivePause, LiveAlert, NetworkAlert, Reconnect;

    /** The names the live fragments use for the same overlays. */
    companion object {
        @JvmField val PARTICIPANT_LIVE_PAUSE = LivePause
        @JvmField val HOST_LIVE_LIMIT_TIME = LiveAlert
        @JvmField val HOST_LIVE_NETWORK = NetworkAlert
        @JvmField val HOST_LIVE_RECONNECT_PROGRESS = Reconnect
    }
}
