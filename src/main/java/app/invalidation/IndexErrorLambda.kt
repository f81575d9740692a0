/*
 * Ignores its argument and always throws IndexOutOfBoundsException naming the stored index.
 */
package app.invalidation

import kotlin.jvm.internal.Lambda

class IndexErrorLambda (@JvmField val index: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?) = throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
}
