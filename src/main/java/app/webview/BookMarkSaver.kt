/*
 * Writes one bookmark row and reports the stored entity through markRef. When bookMarkRef already
 * holds a bookmark, its fields are overwritten with the constructor values and sortRef, it goes to
 * insert, and that same object becomes the result. Otherwise a new entity is built and inserted,
 * then the newest row by created time is read back with a raw Room query so the result carries the
 * id the database assigned. Every call here blocks, so callers run it off the main thread, as
 * BookMarkRefresher does on the IO dispatcher.
 */
package app.webview

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.elrivan.bstage.browser.database.entity.BookMark
import kotlin.jvm.internal.Ref

class BookMarkSaver(
    private val viewModel: BookMarkViewModel,
    private val bookMarkRef: Ref.ObjectRef<BookMark>,
    private val name: String,
    private val url: String,
    private val imgUrl: String?,
    private val accessToken: String?,
    private val refreshToken: String?,
    private val sortRef: Ref.IntRef,
    private val markRef: Ref.ObjectRef<BookMark>,
    private val stageId: String?
) {

    suspend fun save() {
        // Without a DAO nothing is written and markRef keeps whatever it already held.
        val dao = viewModel.bookMarkDao ?: return
        if (bookMarkRef.element != null) {
            bookMarkRef.element!!.apply {
                this.name = this@BookMarkSaver.name
                this.url = this@BookMarkSaver.url
                this.imgUrl = this@BookMarkSaver.imgUrl
                this.accessToken = this@BookMarkSaver.accessToken
                this.refreshToken = this@BookMarkSaver.refreshToken
                // The sort is reset as well, so an updated bookmark also moves ahead of the
                // others.
                this.sort = sortRef.element
            }
            dao.insert(bookMarkRef.element!!)
            markRef.element = bookMarkRef.element
            return
        }
        // Both created and lastViewTime get the current time. The arguments are positional and
        // must follow the entity constructor's parameter order.
        val bookMark = BookMark(
            imgUrl,
            name,
            url,
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            accessToken,
            refreshToken,
            stageId,
            sortRef.element
        )
        dao.insert(bookMark)
        // read back the newest bookmark row
        val query = RoomSQLiteQuery.acquire("SELECT * FROM bookmark ORDER BY created DESC LIMIT 1", 0)
        dao.db.assertNotSuspendingTransaction()
        val cursor: Cursor = dbQuery(dao.db, query, false, null)
        // Columns are looked up by name, so a renamed column throws IllegalArgumentException
        // before any row is read.
        val recent = try {
            val imgUrlIndex = getColumnIndexOrThrow(cursor, "imgUrl")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val urlIndex = getColumnIndexOrThrow(cursor, "url")
            val lastViewTimeIndex = getColumnIndexOrThrow(cursor, "lastViewTime")
            val createdIndex = getColumnIndexOrThrow(cursor, "created")
            val accessTokenIndex = getColumnIndexOrThrow(cursor, "accessToken")
            val refreshTokenIndex = getColumnIndexOrThrow(cursor, "refreshToken")
            val stageIdIndex = getColumnIndexOrThrow(cursor, "stageId")
            val sortIndex = getColumnIndexOrThrow(cursor, "sort")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            if (cursor.moveToFirst()) {
                // Nullable text columns are checked with isNull first, and numeric columns are
                // read directly.
                BookMark(
                    if (cursor.isNull(imgUrlIndex)) null else cursor.getString(imgUrlIndex),
                    if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex),
                    if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex),
                    cursor.getLong(lastViewTimeIndex),
                    cursor.getLong(createdIndex),
                    if (cursor.isNull(accessTokenIndex)) null else cursor.getString(accessTokenIndex),
                    if (cursor.isNull(refreshTokenIndex)) null else cursor.getString(refreshTokenIndex),
                    if (cursor.isNull(stageIdIndex)) null else cursor.getString(stageIdIndex),
                    cursor.getInt(sortIndex)
                ).apply {
                    // The id is assigned after construction because the constructor does not take
                    // one.
                    id = cursor.getInt(idIndex)
                }
            } else {
                null
            }
        } finally {
            // Runs even if reading throws. The cursor is closed and the query is handed back to
            // Room's shared pool it was acquired from.
            cursor.close()
            query.release()
        }
        // Null when the query returned no row.
        markRef.element = recent
    }
}
