/*
 * Runs the home's config fetch against BackendRule's server and checks the response and the
 * request it sent. The response's apiBasePath must echo the backend's base URL, and the request
 * must carry the android platform header. DummyMediaDrm.getApi must return one shared instance.
 */
package app.drm.dummy

import app.home.fetchConfigCoroutine
import backend.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DummyMediaDrmTest {
    @get:Rule
    val backend = BackendRule()

    /** The home's config fetch goes through DummyMediaDrm.getApi() to the backend with the app's headers. */
    @Test
    fun configFetchedThroughSharedApi() {
        val response = runBlocking { fetchConfigCoroutine() }
        assertEquals(200, response.code())
        assertEquals(backend.server.baseUrl(), response.body()!!.apiBasePath)
        val request = backend.server.received("/svc/api/v1/app/config").single()
        assertEquals("android", request.headers["x-bmf-platform"])
        // Two calls return the same object, so the API client is built once and reused.
        assertSame(DummyMediaDrm.getApi(), DummyMediaDrm.getApi())
    }
}
