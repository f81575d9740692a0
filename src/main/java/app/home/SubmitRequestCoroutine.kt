package app.home

import app.network.PathBuilder

/**
 * The token is sent as given, with no Bearer prefix added here, unlike pushRegister.
 */
suspend fun submitRequest(token: String, requestParams: HashMap<String, Any?>) =
    PathBuilder.getApiService().postAuthRefresh(token, requestParams)
