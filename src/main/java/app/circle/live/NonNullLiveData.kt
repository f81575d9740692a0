/*
 * Narrows StateLiveData to a non-null type: it starts from a given value, and setValue accepts
 * only T.
 */
package app.circle.live

import androidx.lifecycle.MutableLiveData

// LiveData whose value is never null
class NonNullLiveData<T : Any>(value: T) : StateLiveData<T>(value) {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T {
        return super.getValue() as T
    }

    override fun setValue(value: T) {
        super.setValue(value)
    }
}
