package app.circle.pm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Takes the black cover off the camera preview on the main thread and suspends until it is done. */
suspend fun runOnMain(owner: PrivateVideoRecordFragment) {
    withContext(Dispatchers.Main) { HideBlackViewJob(owner).run() }
}
