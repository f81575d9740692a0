// Stand-in for Sendbird Chat's internal logger (not served): writes to android.util.Log under
// the tag "Sendbird".
package com.sendbird.android.internal.log

import android.util.Log

enum class PredefinedTag(val tag: String) { DEFAULT("Sendbird"), DB("Sendbird-DB"), CHANNEL_SYNC("Sendbird-ChannelSync"), CONNECTION("Sendbird-Connection") }

/**
 * Every call here goes straight to android.util.Log at its own level, unlike the Sendbird SDK,
 * which drops messages below the log level set at SendbirdChat init.
 */
object Logger {
    private const val TAG = "Sendbird"

    @JvmStatic fun dev(message: String?) { Log.v(TAG, message.toString()) }
    @JvmStatic fun dev(message: String?, vararg args: Any?) { Log.v(TAG, format(message, args)) }
    @JvmStatic fun devt(tag: PredefinedTag, message: String?) { Log.v(tag.tag, message.toString()) }
    @JvmStatic fun devt(tag: PredefinedTag, message: String?, vararg args: Any?) { Log.v(tag.tag, format(message, args)) }
    @JvmStatic fun d(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun d(message: String?, vararg args: Any?) { Log.d(TAG, format(message, args)) }
    @JvmStatic fun dt(tag: PredefinedTag, message: String?) { Log.d(tag.tag, message.toString()) }
    @JvmStatic fun dt(tag: PredefinedTag, message: String?, vararg args: Any?) { Log.d(tag.tag, format(message, args)) }
    @JvmStatic fun i(message: String?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun i(message: String?, vararg args: Any?) { Log.i(TAG, format(message, args)) }
    @JvmStatic fun it(tag: PredefinedTag, message: String?) { Log.i(tag.tag, message.toString()) }
    @JvmStatic fun w(message: String?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun w(message: String?, vararg args: Any?) { Log.w(TAG, format(message, args)) }
    @JvmStatic fun w(t: Throwable?) { Log.w(TAG, t) }
    @JvmStatic fun e(message: String?) { Log.e(TAG, message.toString()) }
    @JvmStatic fun e(message: String?, vararg args: Any?) { Log.e(TAG, format(message, args)) }
    @JvmStatic fun e(t: Throwable?) { Log.e(TAG, Log.getStackTraceString(t)) }
    @JvmStatic fun dev(t: Throwable?) { Log.v(TAG, Log.getStackTraceString(t)) }
    @JvmStatic fun d(t: Throwable?) { Log.d(TAG, Log.getStackTraceString(t)) }
    @JvmStatic fun i(t: Throwable?) { Log.i(TAG, Log.getStackTraceString(t)) }
    @JvmStatic fun internalLog(message: String?) { Log.v(TAG, message.toString()) }
    @JvmStatic fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)

    private fun format(message: String?, args: Array<out Any?>): String =
        if (args.isEmpty()) message.toString() else try { String.format(message.toString(), *args) } catch (e: Exception) { message + " " + args.toList() }
}
