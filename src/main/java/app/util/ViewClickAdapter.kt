/*
 * Adapts a nullable callback to BooleanCallback's invoke, with kind deciding how the value is cast
 * and what is returned: kinds 0 and 1 pass a View on, 2 passes a possibly null
 * CircleBaseResponseData, 3 returns the callback result as a String, and any other kind tries to
 * copy a Throwable.
 */
package app.util

import android.view.View
import app.callback.BooleanCallback
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import kotlin.reflect.jvm.internal.impl.types.KotlinType as Element

class ViewClickAdapter(val kind: Int, val callback: ((Any?) -> Any?)?) : BooleanCallback {

    /**
     * Both branches do the same; a null callback throws here.
     */
    fun dispatchClick(view: View) {
        when (kind) {
            0 -> {
                callback!!.invoke(view)
            }
            else -> {
                callback!!.invoke(view)
            }
        }
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> dispatchClick(value as View)
            1 -> dispatchClick(value as View)
            2 -> {
                (value as CircleBaseResponseData?).let {
                    // Unlike the other kinds, a null callback here simply does nothing.
                    callback?.let { callback ->
                        callback.invoke(it)
                    }
                }
            }
            3 -> {
                return callback!!.invoke(value as Element).toString()
            }
            else -> {
                val error = value as Throwable
                // Keep the copied exception only if it still carries the original message
                return runCatching {
                    val copy = callback!!.invoke(error) as Throwable
                    // A copy whose message equals the original's toString is also kept; any
                    // exception from the callback or the cast yields null.
                    if (error.message != copy.message && copy.message != error.toString()) null else copy
                }.getOrNull()
            }
        }
        return Unit
    }
    
}
