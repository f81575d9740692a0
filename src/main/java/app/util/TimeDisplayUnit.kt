package app.util

/** How much of a playback time is shown: level 0 seconds, 1 minutes too, 2 hours too. */
enum class TimeDisplayUnit(val level: Int) { SECONDS(0), MINUTES(1), HOURS(2) }
