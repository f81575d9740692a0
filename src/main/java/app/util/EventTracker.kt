/*
 * Shows short UI messages, reads the default locale and joins strings, with many aliases that each
 * forward to one worker. showMessage prefers a snackbar on a view found from the target and falls
 * back to a toast only for a bare Context. The locale aliases read Locale.getDefault() again on
 * every call.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * The program's outlined UI-message, locale and string helpers. (Event logging is
 * app.tracking.EventTracker.)
 */
object EventTracker {
    /**
     * This is passed straight to Snackbar.make as a custom duration, so it counts milliseconds
     * rather than naming a LENGTH_ constant.
     */
    private const val MESSAGE_DURATION = 3000

    /**
     * An Int is read as a string resource id, so a number meant as text must be passed as a
     * String. A null message gives an empty string.
     */
    private fun textOf(context: Context, message: Any?): String =
        if (message is Int) context.getString(message) else message?.toString() ?: ""

    /**
     * An activity, or a fragment whose view is gone, yields its content root. A fragment detached
     * from its activity yields null.
     */
    private fun viewOf(target: Any?): View? = when (target) {
        is View -> target
        is Activity -> target.findViewById(android.R.id.content)
        is Fragment -> target.view ?: target.activity?.findViewById(android.R.id.content)
        else -> null
    }

    /** A snackbar on target (a view, an activity or a fragment); a bare context gets a toast. */
    @JvmStatic
    fun showMessage(target: Any?, message: Any?) {
        val view = viewOf(target)
        if (view != null) {
            Snackbar.make(view, textOf(view.context, message), MESSAGE_DURATION).show()
        } else if (target is Context) {
            showToast(target, message)
        }
    }

    @JvmStatic
    fun showSnackbar(target: Any?, message: Any?) = showMessage(target, message)

    @JvmStatic
    fun show(target: Any?, message: Any?) = showMessage(target, message)

    @JvmStatic
    fun showToast(target: Any?, message: Any?) {
        // If the target is neither a Context nor leads to a view, nothing is shown.
        val context = if (target is Context) target else viewOf(target)?.context ?: return
        Toast.makeText(context, textOf(context, message), Toast.LENGTH_SHORT).show()
    }

    /** The default locale as a language tag, such as "ko-KR". */
    @JvmStatic
    fun languageTag(): String = Locale.getDefault().toLanguageTag()

    @JvmStatic
    fun localeTag(): String = languageTag()

    @JvmStatic
    fun getLocaleTag(): String = languageTag()

    @JvmStatic
    fun defaultLocaleTag(): String = languageTag()

    @JvmStatic
    fun defaultLocale(): String = languageTag()

    @JvmStatic
    fun getCurrentLocale(): String = languageTag()

    @JvmStatic
    fun language(): String = languageTag()

    /** The default locale's language code, such as "ko"; expression names what the caller read. */
    @JvmStatic
    @JvmOverloads
    fun defaultLanguage(expression: String = "getLanguage(...)"): String = Locale.getDefault().language

    @JvmStatic
    fun language(expression: String): String = defaultLanguage(expression)

    @JvmStatic
    fun getLanguage(expression: String): String = defaultLanguage(expression)

    @JvmStatic
    fun getLocaleFallback(expression: String): String = defaultLanguage(expression)

    @JvmStatic
    fun fallbackLanguage(expression: String): String = defaultLanguage(expression)

    /**
     * A null first or second prints as "null"; for example, concat(null, 3) gives "null3".
     */
    @JvmStatic
    fun concat(first: Any?, second: Any?): String = first.toString() + second

    @JvmStatic
    fun concat(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): StringBuilder =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

    @JvmStatic
    fun wrap(prefix: Any?, text: Any?, suffix: Any?): String = concat(prefix, text) + suffix

    /**
     * A null name becomes empty, so ("img_", null, ".jpg") gives "img_.jpg". A null prefix or
     * suffix still prints as "null".
     */
    @JvmStatic
    fun buildFileName(prefix: Any?, name: Any?, suffix: Any?): String = wrap(prefix, name ?: "", suffix)
}
