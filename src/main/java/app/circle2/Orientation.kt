package app.circle2

/** Screen orientation of a live room; travels as its ordinal ("rotationType", default None). */
enum class Orientation { Landscape, Portrait, None }
