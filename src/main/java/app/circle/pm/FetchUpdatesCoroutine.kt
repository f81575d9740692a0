/*
 * Requests background private messages for one circle, user and session from the shared service,
 * creating the shared client holder on the first call if none exists yet.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder

suspend fun fetchUpdates(circleId: String, userId: String, sessionId: String): Any? {
    // Create the shared client on first use
    if (ApiClientHolder.instance == null) {
        // Checking again under the class lock stops two concurrent first callers from each
        // creating a holder.
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    if (ApiClientHolder.instance == null) {
        throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }
    return ApiClientHolder.service().bgPrivateMessage(circleId, userId, sessionId, false, 30)
}
