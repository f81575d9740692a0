/*
 * Static forwards that let Java call Kotlin's listOf and its stable, copying sortedWith.
 */
package app.util

object CollectionUtils {
    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)
}
