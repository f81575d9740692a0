package app.util

import android.util.Log
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The program's outlined date formatting (message times and day separators) and logging. */
object Logger2 {
    private const val TAG = "Logger2"

    private fun pattern(pattern: String, millis: Long, locale: Locale = Locale.getDefault()): String =
        SimpleDateFormat(pattern, locale).format(Date(millis))

    /** The day in the locale's long form, such as "January 2, 2024": the text of a day separator. */
    @JvmStatic
    fun formatDate(millis: Long, locale: Locale): String =
        DateFormat.getDateInstance(DateFormat.LONG, locale).format(Date(millis))

    @JvmStatic
    fun formatDateText(millis: Long, locale: Locale): String = formatDate(millis, locale)

    @JvmStatic
    fun formatDateLabel(millis: Long, locale: Locale): String = formatDate(millis, locale)

    /** The time of day in the locale's short form, such as "3:04 PM". */
    @JvmStatic
    fun formatTime(millis: Long, locale: Locale): String =
        DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(Date(millis))

    /** A key equal for times within the same minute: "yyyyMMddHHmm". */
    @JvmStatic
    fun formatMinute(millis: Long, locale: Locale): String = pattern("yyyyMMddHHmm", millis, locale)

    @JvmStatic
    fun timeGroupKey(millis: Long, locale: Locale): String = formatMinute(millis, locale)

    /** A key equal for times on the same day: "yyyyMMdd". */
    @JvmStatic
    fun formatDay(millis: Long): String = pattern("yyyyMMdd", millis)

    @JvmStatic
    fun formatDayKey(millis: Long): String = formatDay(millis)

    @JvmStatic
    fun dateKey(millis: Long): String = formatDay(millis)

    /** Date and time for a media viewer's header: "yyyy.MM.dd HH:mm". */
    @JvmStatic
    fun formatTimestamp(millis: Long): String = pattern("yyyy.MM.dd HH:mm", millis)

    @JvmStatic
    fun formatTime(millis: Long): String = formatTimestamp(millis)

    @JvmStatic
    fun formatDate(millis: Long): String = formatTimestamp(millis)

    /** message with the calling thread's name in front. */
    @JvmStatic
    fun formatMessage(message: String?): String = "[" + Thread.currentThread().name + "] " + message

    @JvmStatic
    fun format(message: String?): String = formatMessage(message)

    @JvmStatic
    fun formatException(tag: String, e: Throwable): String = formatMessage(tag + ": " + Log.getStackTraceString(e))

    @JvmStatic
    fun log() {
        Log.d(TAG, formatMessage("log"))
    }

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, formatMessage(message))
    }

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.d(tag, formatMessage(message))
    }

    @JvmStatic
    fun warn(message: String?) {
        Log.w(TAG, formatMessage(message))
    }

    @JvmStatic
    fun warn(message: String?, e: Throwable?) {
        Log.w(TAG, formatMessage(message), e)
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, formatMessage(message))
    }

    @JvmStatic
    fun logException(e: Throwable) {
        Log.e(TAG, formatMessage(e.message), e)
    }
}
