/*
 * Reads recent searches from the last ten days on the IO dispatcher with a raw Room query, maps
 * each cursor row to a RecentSearch, and publishes the list to suggestions. Cursor and query are
 * released in finally whether mapping succeeds or throws.
 */
package app.search

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.network.CoroutineRunner
import com.elrivan.bstage.browser.database.entity.RecentSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadRecentSearchRunner {
    suspend fun loadRecentSearchRunner(repository: SearchViewModel) {
        val list = ArrayList<RecentSearch>()
        withContext(Dispatchers.IO) {
            val recentSearchDao = repository.recentSearchDao
            if (recentSearchDao != null) {
                // 864000000 ms is 10 × 86400000, ten days; a row created eleven days ago gives
                // created + 10 days < now and is filtered out.
                val currentTimeMillis = System.currentTimeMillis()
                // Searches from the last ten days, newest first
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM recentsearch WHERE created + 864000000 > ? ORDER BY created DESC",
                    1
                )
                query.bindLong(1, currentTimeMillis)
                recentSearchDao.database.assertNotSuspendingTransaction()
                val cursor: Cursor = CoroutineRunner.query(recentSearchDao.database, query)
                val recent = try {
                    // These throw if a column is missing, but being inside try the cursor and
                    // query are still released.
                    val searchIndex = getColumnIndexOrThrow(cursor, "search")
                    val createdIndex = getColumnIndexOrThrow(cursor, "created")
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val searches = ArrayList<RecentSearch>(cursor.count)
                    while (cursor.moveToNext()) {
                        // A NULL search column becomes a null text rather than an empty string.
                        val text = if (cursor.isNull(searchIndex)) null else cursor.getString(searchIndex)
                        val created = cursor.getLong(createdIndex)
                        val search = RecentSearch(text, created)
                        // The id is set after construction because the constructor takes only the
                        // text and timestamp.
                        search.id = cursor.getInt(idIndex)
                        searches.add(search)
                    }
                    searches
                } finally {
                    cursor.close()
                    query.release()
                }
                // When there is no DAO the list stays empty, so suggestions still receives a
                // value.
                list.addAll(recent)
            }
        }
        // Runs after withContext returns, back on the caller's context.
        repository.suggestions.setValue(list)
    }
}
