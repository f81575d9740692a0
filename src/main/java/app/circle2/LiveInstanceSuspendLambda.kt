/*
 * Suspends while the API client runs moderateUser for instanceId, and returns its result.
 */
package app.circle2

import app.network.CoroutineRunner
import app.drm.dummy.ApiClientHolder

suspend fun liveInstance(instanceId: String) =
    ApiClientHolder.getInstance().api.moderateUser(instanceId)
