package app.circle.pm

import kotlinx.coroutines.CoroutineScope

/**
 * Launched when the camera recorder reports that recording has started (CameraRecordStatusListener):
 * the preview's black cover comes off.
 */
class RecordingStartedTask(private val fragment: PrivateVideoRecordFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runOnMain(fragment)
    }
}
