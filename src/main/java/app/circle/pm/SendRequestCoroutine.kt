/*
 * Ensures the ApiClientHolder and AesDecryptor singletons exist, each created once under its own
 * class lock. It then requests private-message data for one circle room through bgPrivateMessage
 * and returns the raw Retrofit response.
 */
package app.circle.pm

import app.drm.dummy.ApiClientHolder
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageResponse
import retrofit2.Response
import app.util.AesDecryptor

suspend fun sendRequest(cookie: String?, circleCode: String, roomId: String ): Response<CirclePrivateMessageResponse> {
    if (ApiClientHolder.instance == null) {
        synchronized(ApiClientHolder::class.java) {
            if (ApiClientHolder.instance == null) {
                ApiClientHolder.instance = ApiClientHolder()
            }
        }
    }
    if (ApiClientHolder.instance == null) {
        throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }
    val api = ApiClientHolder.api()
    synchronized(AesDecryptor::class.java) {
        if (AesDecryptor.instance == null) {
            AesDecryptor.instance = AesDecryptor()
        }
    }
    val decryptor = AesDecryptor.instance!!
    // A null cookie is sent as empty, and the fourth argument is true only when the decrypted
    // constant equals "dev".
    return api.bgPrivateMessage(
        cookie ?: "", circleCode, roomId, decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==") == "dev", 30
    )
}
