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

    /** A request whose model download failed goes back behind the ones waiting; those run first. */
    @Test
    fun aFailedRequestWaitsBehindTheQueuedOnes() {
        val manager = TranslateManager().also { it.initialize(); it.prepare() }
        val done = ArrayList<String>()
        val (failed, waiting) = listOf("m1" to "Bonjour", "m2" to "Hello").map { (id, text) ->
            TranslationRequest(id, text, "en") { r: Any? -> done.add((r as TranslationRequest).messageId) }
        }
        synchronized(manager.lock) { manager.inProgressItems.add(failed); manager.queue.add(waiting) }
        manager.finishItem(failed, false)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("m2", "m1"), done)
        assertTrue(manager.queue.isEmpty() && manager.inProgressItems.isEmpty())
    }
}
