/*
 * Calls the refresh-auth endpoint. The generic cast is not checked at runtime, so null parameter
 * values reach the service unchanged.
 */
package app.home

import app.network.PathBuilder

@Suppress("UNCHECKED_CAST")
suspend fun submitRequest(token: String, requestParams: Map<String, String?>) =
    PathBuilder.getApiService().refreshAuth(token, requestParams as Map<String, String>)
