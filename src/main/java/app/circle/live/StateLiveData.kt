package app.circle.live

import androidx.lifecycle.d0_2

/**
 * The view models' LiveData: d0_2 (h sets the value, posting it off the main thread) under the
 * other names its callers set a value by.
 */
open class StateLiveData<T> : d0_2<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun post(value: T) = h(value)
    fun update(value: T) = h(value)
    fun setEvent(value: T) = h(value)
    fun postError(value: T) = h(value)
}
