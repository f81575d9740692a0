package app.util

/**
 * The largest unit a video's length shows: hours, minutes or only seconds; level is how many
 * units above seconds are shown.
 */
enum class TimeDisplayUnit(val level: Int) { HOURS(2), MINUTES(1), SECONDS(0) }
