package app.util

/** The screen that the main screen opens on launch; its ordinal travels in the "mainLaunchType" extra. */
enum class MainLaunchType { None, Home, Browser, Circle, CircleCreate, CircleHistory, CircleList }
