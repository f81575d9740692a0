package app.circle2

import app.drm.dummy.ApiClientHolder as ApiClient

/**
 * Forwards url and data unchanged to postCircleBase and returns its result.
 */
private val mapRequest: suspend (String, HashMap<String, String?>) -> Any? = { url, data ->
    ApiClient.instance().api.postCircleBase(url, data)
}
