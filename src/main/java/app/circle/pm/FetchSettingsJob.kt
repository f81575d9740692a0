package app.circle.pm

import app.drm.dummy.ApiClientHolder

class FetchSettingsJob(
	private val circleId: String,
	private val locale: String,
) {
	suspend fun fetch(): Any? {
		// Double-checked creation: the check inside the lock stops two racing threads from both
		// building the client.
		if (ApiClientHolder.instance == null) {
			synchronized(ApiClientHolder::class.java) {
				if (ApiClientHolder.instance == null) {
					ApiClientHolder.instance = ApiClientHolder()
				}
			}
		}
		val apiService = ApiClientHolder.api()
		return apiService.fetchStickers(circleId, locale)
	}
}
