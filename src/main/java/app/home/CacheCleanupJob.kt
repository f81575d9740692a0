/*
 * Hands cleanCacheFiles to CoroutineLauncher.runOn, paired with the IO dispatcher.
 */
package app.home

import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

suspend fun runCacheCleanup() {
        CoroutineLauncher.runOn(Dispatchers.IO) {
            cleanCacheFiles()
        }
    }
