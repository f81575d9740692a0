/*
 * Reads the smallest sort value in the bookmark table into the caller's shared IntRef, or writes 0
 * when no DAO exists. BookMarkRefresher then subtracts one from this value. The query blocks, so
 * it runs on the IO dispatcher.
 */
package app.webview

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import kotlin.jvm.internal.Ref

class MinSortLoader(private val minSort: Ref.IntRef, private val viewModel: BookMarkViewModel) {

    suspend fun load() {
        var count = 0
        val dao = viewModel.bookMarkDao
        if (dao == null) {
            minSort.element = 0
            return
        }
        val query = RoomSQLiteQuery.acquire("SELECT MIN(sort) FROM bookmark", 0)
        dao.db.assertNotSuspendingTransaction()
        val cursor: Cursor = dbQuery(dao.db, query, false, null)
        try {
            if (cursor.moveToFirst()) {
                // Column 0 holds the single MIN(sort) result. If the cursor has no row, count
                // stays 0.
                count = cursor.getInt(0)
            }
        } finally {
            cursor.close()
            query.release()
        }
        minSort.element = count
    }
}
