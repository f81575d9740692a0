package app.text

import java.net.URL
import java.util.Locale

/**
 * The program's outlined string and URL builders. (Event-log properties and API services have
 * their own classes under this name in app.tracking and the network code.)
 */
object PathBuilder {
    @JvmStatic
    fun concat(first: Any?, second: Any?): String = first.toString() + second

    /**
     * The origin of url followed by prefix, id and suffix: "https://host/svc/rooms/" + "7" +
     * "/leave". As in AppUtils.joinUrl, a malformed url leaves just the path.
     */
    @JvmStatic
    fun build(prefix: CharSequence, id: Any?, suffix: String, url: String?): String {
        val origin = try {
            URL(url).let { it.protocol + "://" + it.host }
        } catch (e: Exception) {
            ""
        }
        return origin + StringBuilder(prefix).append(id).append(suffix)
    }

    @JvmStatic
    fun buildPath(prefix: CharSequence, id: Any?, suffix: String, url: String?): String = build(prefix, id, suffix, url)

    @JvmStatic
    fun joinPath(prefix: CharSequence, id: Any?, suffix: String, url: String?): String = build(prefix, id, suffix, url)

    @JvmStatic
    fun append(prefix: CharSequence, id: Any?, suffix: String, url: String?): String = build(prefix, id, suffix, url)

    /** (to - from) * fraction + start. */
    @JvmStatic
    fun interpolate(to: Float, from: Float, fraction: Float, start: Float): Float = (to - from) * fraction + start

    /** text lower-cased in locale contains other; expression names what the caller read. */
    @JvmStatic
    fun containsIgnoreCase(text: String, locale: Locale, expression: String, other: String, ignoreCase: Boolean): Boolean =
        text.lowercase(locale).contains(other, ignoreCase)

    @JvmStatic
    fun newId(prefix: String, value: Long): String = prefix + value

    /** (start + value.hashCode()) * multiplier. */
    @JvmStatic
    fun combineHash(value: Any?, start: Int, multiplier: Int): Int = (start + (value?.hashCode() ?: 0)) * multiplier

    /** Throws NullPointerException naming the first null value; values and names alternate. */
    @JvmStatic
    fun requireParams(first: Any?, firstName: String, second: Any?, secondName: String, third: Any?, thirdName: String) {
        com.google.gson.internal.a_2.n(first, firstName)
        com.google.gson.internal.a_2.n(second, secondName)
        com.google.gson.internal.a_2.n(third, thirdName)
    }
}

/** The origin of url followed by prefix, id and suffix. */
fun buildUrl(prefix: CharSequence, id: Any?, suffix: String, url: String?): String = PathBuilder.build(prefix, id, suffix, url)
