/*
 * Runs real API service calls through CoroutineRunner.safeApiCall and checks both outcomes. A list
 * answered by BackendRule's server comes back decoded inside ApiSuccess. A connection that gets no
 * answer comes back as ApiError with code -1 instead of an exception.
 */
package app.network

import app.drm.dummy.ApiClientHolder
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import backend.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoroutineRunnerTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aListComesBackAsApiSuccessWithTheDecodedItems() = runBlocking {
        // The server records each request, so the test can also check the q parameter the app
        // sent.
        val result = CoroutineRunner.safeApiCall { ApiClientHolder.getApiService().search("radio", "com.elrivan.bstage.kq", null) }

        assertEquals(listOf("Harbor Radio"), (result as ApiSuccess).data.map { it.title })
        assertEquals("radio", backend.server.received("/svc/api/v1/app/spaces/search").single().query["q"])
    }

    @Test
    fun noAnswerComesBackAsApiErrorMinusOne() = runBlocking {
        // Without the setting, the request goes where the URL says: a closed port.
        val setting = System.clearProperty(BackendSetting.PROPERTY)
        // The try/finally puts the property back even when the assertion fails, so later tests in
        // the same JVM keep their routing to the server.
        try {
            // Port 1 on loopback is closed, so the call fails at connection time.
            val result = CoroutineRunner.safeApiCall { ApiClientHolder.getApiService().fetchStageInfo("http://127.0.0.1:1/api/app") }
            assertEquals(-1, (result as ApiError).code)
        } finally {
            System.setProperty(BackendSetting.PROPERTY, setting)
        }
    }
}
