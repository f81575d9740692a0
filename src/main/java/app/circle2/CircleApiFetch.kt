package app.circle2

import app.drm.dummy.ApiClientHolder
import requests.sendFetchRequest

class CircleApiFetch(val prompt: String): ICoroutineExecute {
    override suspend fun run(): Any? {
        // Double-checked creation, so only one holder is built before apiService() is called.
        if (ApiClientHolder.instance == null) {
            synchronized(ApiClientHolder::class.java) {
                if (ApiClientHolder.instance == null) {
                    ApiClientHolder.instance = ApiClientHolder()
                }
            }
        }
        return sendFetchRequest(ApiClientHolder.apiService(), prompt)
    }
}
