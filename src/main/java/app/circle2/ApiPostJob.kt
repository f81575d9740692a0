package app.circle2

import app.drm.dummy.ApiClientHolder
import java.util.HashMap

class ApiPostJob(private val url: String, private val params: HashMap<String, String?>) {
    suspend fun run(): Any? {
        // The outer check skips the lock once the client exists; the inner one stops a second
        // instance being made.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return ApiClientHolder.apiService().post(url, params)
    }
}
