package gesture

/** Told of each tap with the time of the previous one; isQuickTap is cleared when taps are more than 300 ms apart. */
interface TapHandler {
    var lastTapTime: Long
    var isQuickTap: Boolean

    fun handleTap()
}
