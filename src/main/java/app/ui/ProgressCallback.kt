package app.ui

import android.app.Activity

/** The activity behind a progress dialog; cancelling the dialog finishes it. */
class ProgressCallback(val activity: Activity)
