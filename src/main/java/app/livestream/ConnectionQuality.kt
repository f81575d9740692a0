package app.livestream

/**
 * A live host's connection as the room checks it: RED failed, YELLOW unstable, GREEN stable, NONE
 * not checked yet. Ordinals are read by the health-check dialog (0 and 3 failed, 1 unstable, 2 stable).
 */
enum class ConnectionQuality {
    RED, YELLOW, GREEN, NONE;

    companion object {
        /** The state the live timer restarts the stream on (failed). */
        @JvmField
        val STREAM_TYPE_HLS = RED

        /** The state the live timer reports as an unstable section. */
        @JvmField
        val STREAM_TYPE_MP4 = YELLOW
    }
}
