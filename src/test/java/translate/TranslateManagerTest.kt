package translate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The queue of TranslateManager on the ML Kit stand-in, with no supported languages loaded from
 * Remote Config: every text comes back untranslated, and the queue must still run to its end.
 */
@RunWith(RobolectricTestRunner::class)
class TranslateManagerTest {
    @org.junit.Before fun noConsoleValues() = com.google.firebase.remoteconfig.FirebaseRemoteConfig.clearValues() // an earlier test's fetch stays

    @Test
    fun everyQueuedMessageComesBackOnceAndTheQueueEmpties() {
        val manager = TranslateManager().also { it.initialize(); it.prepare() }
        val done = ArrayList<TranslationRequest>()
        val requests = listOf("m1" to "안녕하세요", "m2" to "Bonjour", "m3" to "").map { (id, text) ->
            TranslationRequest(id, text, "en") { r: Any? -> done.add(r as TranslationRequest) }
        }
        synchronized(manager.lock) { manager.queue.addAll(requests) }
        manager.processQueueHead()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("m1", "m2", "m3"), done.map { it.messageId })
        assertNull(done[0].transText)
        assertTrue(manager.queue.isEmpty() && manager.inProgressItems.isEmpty())
    }
}
