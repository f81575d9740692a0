package pages

/** Screens a flow can return to through [helpers.Navigator]. */
enum class Destination { home }
