/*
 * Requests the sticker list for a circle and locale as a suspending call, creating the shared API
 * client holder on first use.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.StickerListResponse
import retrofit2.Response

class FetchSettingsJob(
	private val circleId: String,
	private val locale: String,
) : suspend () -> Response<StickerListResponse> {
	override suspend fun invoke(): Response<StickerListResponse> {
		if (ApiClientHolder.instance == null) {
			// The second null check inside the lock makes concurrent first calls create only one
			// holder.
			synchronized(ApiClientHolder::class.java) {
				if (ApiClientHolder.instance == null) {
					ApiClientHolder.instance = ApiClientHolder()
				}
			}
		}
		val apiService = ApiClientHolder.api()
		return apiService.getStickers(circleId, locale)
	}
}
