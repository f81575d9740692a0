/*
 * Tests the Room database on a fresh in-memory instance per test. One test covers the bookmark
 * DAO's insert, lookup, ordered load, token update and delete. The other covers the recent-search
 * DAO's insert adapter and its prepared delete statement, read back through a raw query.
 */
package app.database

import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.network.CoroutineRunner
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.BookMark
import com.elrivan.bstage.browser.database.entity.RecentSearch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookMarkRepositoryTest {
    private lateinit var db: BrowserDatabase

    @Before
    fun open() {
        // allowMainThreadQueries lets the DAO calls run on the test thread, and the in-memory
        // database is gone on close, so tests share nothing.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BrowserDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    private fun mark(stageId: String, sort: Int) =
        BookMark("img", stageId, "https://$stageId.example/", 1L, 2L, "access", "refresh", stageId, sort)

    @Test
    fun storesAndReadsBookmarksInListOrder() {
        val dao = db.bookMarkDao()
        dao.insert(mark("aurora", 0))
        // loadAll orders by the last constructor argument, so sort -1 puts harbor ahead of aurora
        // even though it was inserted second.
        dao.insert(mark("harbor", -1))

        val aurora = dao.findByStageId("aurora")!!
        assertTrue(aurora.id > 0)
        assertEquals("https://aurora.example/", aurora.url)
        assertEquals(listOf("harbor", "aurora"), dao.loadAll().map { it.stageId })

        // A null refresh token clears the stored one rather than keeping the old value.
        dao.updateTokens(aurora.id, "access-2", null)
        assertEquals("access-2", dao.findByStageId("aurora")!!.accessToken)
        assertNull(dao.findByStageId("aurora")!!.refreshToken)
        dao.delete(aurora.id)
        assertNull(dao.findByStageId("aurora"))
    }

    @Test
    fun storesAndReadsRecentSearches() {
        val dao = db.bookMarkRepository()
        db.runInTransaction {
            dao.insertAdapter.insert(RecentSearch("radio", 10L))
            dao.insertAdapter.insert(RecentSearch("aurora", 20L))
        }
        // The shared statement is acquired, bound to the search text at index 1, run, and then
        // released so Room can hand it out again.
        val statement = dao.deleteByQueryStatement.acquire()
        statement.bindString(1, "radio")
        statement.executeUpdateDelete()
        dao.deleteByQueryStatement.release(statement)

        // The query has no bind arguments and lists newest first; cursor.use closes the cursor
        // after reading.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM recentsearch ORDER BY created DESC", 0)
        val cursor = CoroutineRunner.query(dao.database, query)
        val searches = cursor.use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("search")) else null }.toList() }
        assertEquals(listOf("aurora"), searches)
    }
}
