package app.util

/** Whether the app has a started activity (Foreground), had one (Background), or none yet (None). */
enum class AppState { None, Foreground, Background }
