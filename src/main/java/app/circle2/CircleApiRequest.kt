package app.circle2

import app.drm.dummy.ApiClientHolder

class CircleApiRequest(val prompt: String): ICoroutineExecute {
    override suspend fun run(): Any? {
        // Double-checked creation, so only one holder exists before apiService() is called.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        // Returns the service result unchanged.
        return ApiClientHolder.apiService().sendCircleCreatablesRequest(prompt)
    }
}
