/*
 * Lazily creates the shared ApiClientHolder with a double-checked class lock, then asks its
 * service whether the upload with circleId exists at url.
 */
package app.circle.sheet

import app.drm.dummy.ApiClientHolder

object StatusRequestFunction {
    suspend operator fun invoke(url: String, circleId: String) = run {
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        val holder = ApiClientHolder.instance ?: throw UninitializedPropertyAccessException("instance")
        holder.service.getCheckUploadedFile(url, circleId)
    }
}
