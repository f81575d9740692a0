package com.bumptech.glide

/** The program's outlined lazy and callback helpers (not part of Glide). */
object f_2 {
    @JvmStatic
    fun <T> s(initializer: () -> T): Lazy<T> = lazy(initializer)

    @JvmStatic
    fun <T> r(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

    /**
     * Calls onUndeliveredElement with element. What it throws is returned wrapped, or added to
     * previous; previous comes back when it returns normally.
     */
    @JvmStatic
    fun <E> c(onUndeliveredElement: (E) -> Any?, element: E, previous: RuntimeException?): RuntimeException? {
        try {
            onUndeliveredElement(element)
        } catch (e: Throwable) {
            if (previous != null && previous.cause !== e) {
                previous.addSuppressed(e)
            } else {
                return RuntimeException("Exception in undelivered element handler for $element", e)
            }
        }
        return previous
    }
}
