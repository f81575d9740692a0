package app.bookmark.sync

import app.util.EventTracker
import app.network.ApiClient

/**
 * Only the primary subtag is sent, for example "ko-KR" is sent as "ko".
 */
suspend fun fetchLanguageApi(url: String): Any? = ApiClient.getAppService().fetchJsonWithLanguage(
    url,
    // language part before the first "-", falling back to the default language
    EventTracker.language().split("-").let { if (it.isNotEmpty()) it[0] else EventTracker.defaultLanguage() }
)
