/*
 * Runs the private message request for a room and circle, creating the shared API client and
 * decryptor on first use.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import retrofit2.Response
import app.util.AesDecryptor

class SendRequestJob(
	private val roomId: String,
	private val circleId: String,
	private val language: String,
	private val targetLanguage: String,
) : suspend () -> Response<CirclePrivateMessageResponse> {
	override suspend fun invoke(): Response<CirclePrivateMessageResponse> {
		// This uses double-checked creation, so the client exists before api() is called.
		if (ApiClientHolder.instance == null) {
			synchronized(ApiClientHolder::class.java) {
				if (ApiClientHolder.instance == null) {
					ApiClientHolder.instance = ApiClientHolder()
				}
			}
		}
		val apiService = ApiClientHolder.api()
		// The decryptor is created under its class lock, and isDev is true only when the decrypted
		// value equals "dev".
		synchronized(AesDecryptor::class.java) {
			if (AesDecryptor.instance == null) {
				AesDecryptor.instance = AesDecryptor()
			}
		}
		val util = AesDecryptor.instance!!
		val isDev = "dev" == util.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
		return apiService.bgPrivateMessage(
			roomId,
			circleId,
			language,
			isDev,
			30,
			targetLanguage,
		)
	}
}
