package app.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import android.os.SystemClock
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.Reader
import kotlinx.coroutines.CoroutineScope

/**
 * The program's outlined view helpers: the coroutine scope of a view model or lifecycle owner,
 * click listeners that drop repeated clicks, and JSON parsing.
 */
object ViewUtils {
    /** Clicks on the same view closer together than this many milliseconds are dropped. */
    const val CLICK_INTERVAL = 500

    /** A view model's viewModelScope, a lifecycle owner's lifecycleScope; a Lazy is resolved first. */
    @JvmStatic
    fun scopeOf(owner: Any): CoroutineScope = when (owner) {
        is ViewModel -> owner.viewModelScope
        is LifecycleOwner -> owner.lifecycleScope
        is CoroutineScope -> owner
        is Lazy<*> -> scopeOf(owner.value!!)
        else -> throw IllegalArgumentException("No coroutine scope for " + owner.javaClass.name)
    }

    @JvmStatic
    fun getScope(owner: Any): CoroutineScope = scopeOf(owner)

    @JvmStatic
    fun viewModelScope(owner: Any): CoroutineScope = scopeOf(owner)

    @JvmStatic
    fun getViewModelScope(owner: Any): CoroutineScope = scopeOf(owner)

    /** Calls action with the clicked view, at most once per interval milliseconds. */
    @JvmStatic
    fun setThrottledClick(view: View, interval: Int, action: (View) -> Any?) {
        view.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime >= interval) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    action(v)
                }
            }
        })
    }

    @JvmStatic
    fun setThrottledClick(view: View, action: (View) -> Any?) = setThrottledClick(view, CLICK_INTERVAL, action)

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) = setThrottledClick(view, CLICK_INTERVAL, action)

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) = setThrottledClick(view, CLICK_INTERVAL, action)

    @JvmStatic
    fun onClick(view: View, action: (View) -> Any?) = setThrottledClick(view, CLICK_INTERVAL, action)

    @JvmStatic
    fun bindClickHandler(view: View, action: (View) -> Any?) = setThrottledClick(view, CLICK_INTERVAL, action)

    @JvmStatic
    fun attachAction(view: View, action: (View) -> Any?) = setThrottledClick(view, CLICK_INTERVAL, action)

    /** The shrunk names of setThrottledClick and setClickListener. */
    @JvmStatic
    fun A(view: View, interval: Int, action: (View) -> Any?) = setThrottledClick(view, interval, action)

    @JvmStatic
    fun z(view: View, action: (View) -> Any?) = setThrottledClick(view, CLICK_INTERVAL, action)

    @JvmStatic
    fun parseJson(reader: Reader): JsonElement = JsonParser.parseReader(reader)

    @JvmStatic
    fun parseReader(reader: Reader): JsonElement = JsonParser.parseReader(reader)
}

/** Calls action with this view on a click, dropping repeated clicks (ViewUtils.setOnClick). */
fun View.setOnClick(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

fun View.bindClick(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

fun View.setClickListener(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

fun View.setOnSingleClickListener(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

fun View.click(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

/** As setOnClick, and the view dips to 95% and back on each accepted click. */
fun View.clickAnimation(action: (View) -> Any?) = ViewUtils.setOnClick(this) { view ->
    view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L)
        .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(100L).start() }.start()
    action(view)
}
