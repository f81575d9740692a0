/*
 * Adapts a Kotlin lambda to a LiveData Observer. Equality and hashing go through the wrapped
 * function, so two wrappers around the same lambda match, for example when removing an observer.
 */
package app.bottomsheet

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val kind: Int, private val callback: (T) -> Any?) : Observer<T>,
    FunctionAdapter {

    override fun onChanged(value: T) {
        // Both branches call the callback the same way, so kind does not change behaviour.
        when(kind) {
            0 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
