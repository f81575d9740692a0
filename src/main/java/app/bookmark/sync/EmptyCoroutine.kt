/*
 * Declares a suspending CoroutineScope extension whose body does nothing and returns at once.
 */
package app.bookmark.sync

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.emptyCoroutine() {}
