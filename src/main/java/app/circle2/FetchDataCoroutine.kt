package app.circle2

import app.drm.dummy.ApiClientHolder
import java.util.HashMap

suspend fun fetchData(
    url: String,
    body: HashMap<String, String>?
): Any? {
    // Create the shared client on first use
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            // Checked again under the lock so two callers that both pass the outer check still
            // create only one client.
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    return ApiClientHolder.apiService().postJsonBody(url, body);
}
