package app.home

import app.coroutines.CoroutineLauncher
import app.job.AppDispatchers

suspend fun runCacheCleanup() {
        // Database and file work runs under AppDispatchers.io rather than the caller's context.
        CoroutineLauncher.runOn(AppDispatchers.io) {
            cleanCacheFiles()
        }
    }
