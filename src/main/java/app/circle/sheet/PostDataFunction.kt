/*
 * Lazily creates the shared ApiClientHolder under a class lock, then requests an upload file path
 * for url. Each parameter value is sent as its toString, so 3 becomes "3".
 */
package app.circle.sheet

import app.drm.dummy.ApiClientHolder
import java.util.HashMap

object PostDataFunction {
    suspend operator fun invoke(url: String, params: HashMap<String, Any>) = run {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        val holder = ApiClientHolder.instance ?: throw UninitializedPropertyAccessException("instance")
        holder.service.getUploadFilePath(url, params.mapValues { it.value.toString() })
    }
}
