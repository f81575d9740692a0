package app.circle.pm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runOnMain(owner: ScreenOwner) {
    // Runs MainThreadAction on the main dispatcher and suspends until it finishes.
    withContext(Dispatchers.Main, MainThreadAction(owner, null))
}
