/*
 * Stores a query as the newest recent search on the IO dispatcher. It first runs the
 * delete-by-query statement, then inserts a fresh RecentSearch stamped with the current time, each
 * step in its own transaction, and finally reloads search data so the list reflects both changes.
 */
package app.search

import com.elrivan.bstage.browser.database.entity.RecentSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertRecentSearchRunner {
    suspend fun insertRecentSearchRunner(repository: SearchViewModel, query: String?) {
        withContext(Dispatchers.IO) {
            val recentSearchDao = repository.recentSearchDao
            if (recentSearchDao != null) {
                // Remove an earlier entry for the same query before storing it again
                recentSearchDao.database.assertNotSuspendingTransaction()
                val statement = recentSearchDao.deleteByQueryStatement.acquire()
                if (query == null) {
                    // A null query goes through bindNull because bindString takes only a non-null
                    // String.
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, query)
                }
                recentSearchDao.database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    recentSearchDao.database.setTransactionSuccessful()
                } finally {
                    recentSearchDao.database.endTransaction()
                    recentSearchDao.deleteByQueryStatement.release(statement)
                }
                // Epoch milliseconds; the load runner's ten-day window compares this created value
                // against the current time.
                val search = RecentSearch(query, System.currentTimeMillis())
                // This is a second, separate transaction, so if the insert fails the earlier
                // delete is already committed.
                recentSearchDao.database.assertNotSuspendingTransaction()
                recentSearchDao.database.beginTransaction()
                try {
                    recentSearchDao.insertAdapter.insert(search)
                    recentSearchDao.database.setTransactionSuccessful()
                } finally {
                    recentSearchDao.database.endTransaction()
                }
                repository.loadSearchData()
            }
        }
    }
}
