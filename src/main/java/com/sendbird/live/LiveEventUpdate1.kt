/*
 * Predicate that is true only for keys not in keyList; with an empty keyList, every key passes.
 */
package com.sendbird.live

internal class LiveEventUpdate1(private val keyList: List<String>) : (String) -> Boolean {

    override operator fun invoke(it: String): Boolean {
        return !keyList.contains(it)
    }
}
