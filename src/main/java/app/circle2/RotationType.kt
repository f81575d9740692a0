package app.circle2

/** How a live room's video is laid out: upright or sideways. */
enum class RotationType { Portrait, Landscape }
