package app.circle2

import app.drm.dummy.ApiClientHolder as ApiClient

/**
 * Forwards url and query unchanged to fetchCheckUploadedFile and returns its result.
 */
private val stringPairRequest: suspend (String, String) -> Any? = { url, query ->
    ApiClient.instance().api.fetchCheckUploadedFile(url, query)
}
