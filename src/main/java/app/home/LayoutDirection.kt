package app.home

/** Which side of a home list row the image sits on (a section's "list-left" / "list-right" alignment). */
enum class LayoutDirection {
    LEFT,
    RIGHT,
}
