package app.circle2

import app.drm.dummy.ApiClientHolder

class LicenseKeyFetchJob(private val licenseKey: String) {

    /**
     * Suspends until the call returns; licenseKey is sent as the request URL.
     */
    suspend fun run() =
        ApiClientHolder.getApiService().fetchCircleCreatables(url = licenseKey)

}
