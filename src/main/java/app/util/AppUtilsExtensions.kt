package app.util

import android.view.View

/** A short message on a snackbar over this view (EventTracker.showMessage). */
fun View.showSnackBar(message: String) = EventTracker.showMessage(this, message)

/** This many dp in pixels (AppUtils.dpToPx). */
val Int.dp2Px: Int
    get() = AppUtils.dpToPx(this)

/** AppUtils.logError */
fun logDebug(description: String?, tag: String) = AppUtils.logError(description, tag)

/** This button in the room's colours (AppUtils.applyButtonColors). */
fun android.widget.Button.applyButtonColors(brandColor: String, textColor: String) = AppUtils.applyButtonColors(this, brandColor, textColor)

/** This many dp in pixels (AppUtils.dpToPx). */
fun Int.dpToPx(): Int = AppUtils.dpToPx(this)

/** The MD5 of this file's bytes, as the upload requests send it (AppUtils.getFileMd5). */
fun java.io.File.getFileMd5(): String = AppUtils.getFileMd5(this)

/** The EXIF rotation in degrees of the image at this path (AppUtils.getExifRotation). */
fun String.getExifRotation(): Int = AppUtils.getExifRotation(this)
