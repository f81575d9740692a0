/*
 * Reads and writes bookmark rows through Room by hand. insert runs the bookmark insert adapter in
 * a transaction. delete and updateTokens borrow a shared compiled statement, bind it, run it in a
 * transaction and give it back. Reads build a RoomSQLiteQuery, map each cursor row through read,
 * and then free both the cursor and the query. Every path first asserts it is not inside a
 * suspending transaction.
 */
package app.database

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrivan.bstage.browser.database.entity.BookMark
import ui.layout.Provider2

/**
 * The DAO of the BookMark and RecentSearch tables, in the shape Room generates: callers reach
 * [database], the recent-search [insertAdapter] and the shared delete statements directly.
 */
class BookMarkRepository(@JvmField val database: RoomDatabase) : BookmarkDao {
    val db: RoomDatabase get() = database

    private val bookMarkInsert = EntityInsertAdapter(this, database, 0)
    @JvmField val insertAdapter = EntityInsertAdapter(this, database, 2)
    @JvmField val deleteByIdStatement = DatabaseCollectionAdapter(this, database, 0)
    @JvmField val deleteByQueryStatement = DatabaseCollectionAdapter(this, database, 1)
    @JvmField val clearStatement = DatabaseCollectionAdapter(this, database, 2)
    private val deleteStatement = BookMarkSqlStatement(database, 0)
    private val tokensStatement = BookMarkSqlStatement(database, 3)
    /** Sets lastViewTime (1) of the bookmark with id (2): a visit. */
    @JvmField val insertRecordStatement = BookMarkSqlStatement(database, 2)
    /** Sets imgUrl (1) and name (2) of the bookmark with id (3) from its stage info. */
    @JvmField val updateStatement = BookMarkSqlStatement(database, 5)

    /** Inserts, or replaces the row with the same id. */
    fun insert(bookMark: BookMark) {
        database.assertNotSuspendingTransaction()
        database.runInTransaction { bookMarkInsert.insert(bookMark) }
    }

    override fun findByStageId(stageId: String): BookMark? =
        query("SELECT * FROM bookmark WHERE stageId = ? ORDER BY sort LIMIT 1", stageId).firstOrNull()

    fun getBookMarksByStageId(stageId: String): BookMark? = findByStageId(stageId)

    /** Every bookmark, in list order (lowest sort first). */
    fun findBookMarkOrderBySort(): List<BookMark> = query("SELECT * FROM bookmark ORDER BY sort", null)

    fun loadAll(): List<BookMark> = findBookMarkOrderBySort()

    fun getAllBookMarks(): List<BookMark> = findBookMarkOrderBySort()

    fun delete(id: Int) = execute(deleteStatement) { it.bindLong(1, id.toLong()) }

    /**
     * Parameters are bound in order: access token, refresh token, then the row id. A null token is
     * stored as SQL NULL, not as an empty string.
     */
    override fun updateTokens(id: Int, accessToken: String?, refreshToken: String?) = execute(tokensStatement) {
        bindOrNull(it, 1, accessToken)
        bindOrNull(it, 2, refreshToken)
        it.bindLong(3, id.toLong())
    }

    fun update(id: Int, accessToken: String?, refreshToken: String?) = updateTokens(id, accessToken, refreshToken)

    private fun bindOrNull(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    /**
     * acquire and release are paired through finally, so the shared statement goes back even when
     * binding or the update throws.
     */
    private fun execute(shared: Provider2, bind: (SupportSQLiteStatement) -> Unit) {
        database.assertNotSuspendingTransaction()
        val statement = shared.acquire()
        try {
            bind(statement)
            database.runInTransaction { statement.executeUpdateDelete() }
        } finally {
            shared.release(statement)
        }
    }

    /**
     * A null arg means a query with no placeholders, because the count passed to acquire must
     * match the ? marks. findByStageId passes one argument and the full list passes none.
     */
    private fun query(sql: String, arg: String?): List<BookMark> {
        val query = RoomSQLiteQuery.acquire(sql, if (arg == null) 0 else 1)
        if (arg != null) query.bindString(1, arg)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = database.query(query)
        try {
            // A query that matches nothing returns an empty list, and findByStageId's firstOrNull
            // then gives null.
            val list = ArrayList<BookMark>(cursor.count)
            while (cursor.moveToNext()) list.add(read(cursor))
            return list
        } finally {
            // This runs even if read throws on a missing column, so neither the cursor nor the
            // pooled query is left open.
            cursor.close()
            query.release()
        }
    }

    private fun read(c: Cursor): BookMark {
        // Nullable text columns come back as null, never as empty strings; getColumnIndexOrThrow
        // fails if a column is absent from the result.
        fun text(name: String): String? = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
        return BookMark(
            text("imgUrl"), text("name"), text("url"),
            c.getLong(c.getColumnIndexOrThrow("lastViewTime")), c.getLong(c.getColumnIndexOrThrow("created")),
            text("accessToken"), text("refreshToken"), text("stageId"), c.getInt(c.getColumnIndexOrThrow("sort"))
        ).apply { id = c.getInt(c.getColumnIndexOrThrow("id")) }
    }
}
