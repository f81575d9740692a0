package app.bookmark.sync

import com.google.gson.JsonObject
import retrofit2.Response
import app.util.EventTracker
import app.drm.dummy.ApiClientHolder as ApiClient

/**
 * Only the primary subtag is sent, for example "ko-KR" is sent as "ko".
 */
suspend fun fetchLanguageApi(url: String): Response<JsonObject> = ApiClient.getAppService().fetchJsonWithLanguage(
    url,
    // language part before the first "-", falling back to the default language
    EventTracker.language().split("-").let { if (it[0].isNotEmpty()) it[0] else EventTracker.defaultLanguage() }
)
