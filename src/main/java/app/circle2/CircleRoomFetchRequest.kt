package app.circle2

import app.drm.dummy.ApiClientHolder

class CircleRoomFetchRequest(
    private val roomId: String,
) {
    /**
     * Posts the finish call for roomId and leaves the untyped result to the caller.
     */
    suspend fun run(): Any? {
        return ApiClientHolder.apiService().postCircleFinish(roomId)
    }
}
