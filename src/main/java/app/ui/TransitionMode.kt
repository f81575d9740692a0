package app.ui

/** The window animation a BaseActivity plays when it opens and when it finishes. */
enum class TransitionMode { NONE, HORIZONTAL, VERTICAL, FADE, FADEOUT_ONLY }
