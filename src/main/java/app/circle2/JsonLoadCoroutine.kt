package app.circle2

import app.drm.dummy.ApiClientHolder
import com.google.gson.JsonObject as q_2

suspend fun JsonLoadCoroutine(
    url: String,
    json: q_2
): Any? {
    // The client is looked up from the holder on every call, not kept here.
    val apiService = ApiClientHolder.getInstance().apiService()
    return apiService.postCircleBaseBody(url, json)
}
