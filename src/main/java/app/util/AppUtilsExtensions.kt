package app.util

import android.view.View

/** A short message on a snackbar over this view (EventTracker.showMessage). */
fun View.showSnackBar(message: String) = EventTracker.showMessage(this, message)

/** This many dp in pixels (AppUtils.dpToPx). */
val Int.dp2Px: Int
    get() = AppUtils.dpToPx(this)

/** AppUtils.logError */
fun logDebug(description: String?, tag: String) = AppUtils.logError(description, tag)
