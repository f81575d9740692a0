package app.circle2

import app.drm.dummy.ApiClientHolder

private suspend fun sendRequestCoroutine(url: String, params: HashMap<String, Any?>): Any? {
  // Double-checked creation, so concurrent callers build one ApiClientHolder.
  if (ApiClientHolder.instance == null) {
    synchronized(ApiClientHolder::class.java) {
      if (ApiClientHolder.instance == null) {
        ApiClientHolder.instance = ApiClientHolder()
      }
    }
  }
  return ApiClientHolder.service().fetchCircleUploadFilePath(url, params)
}
