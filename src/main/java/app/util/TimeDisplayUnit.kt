package app.util

/** The largest unit a video's length shows: hours, minutes or only seconds. */
enum class TimeDisplayUnit { HOURS, MINUTES, SECONDS }
