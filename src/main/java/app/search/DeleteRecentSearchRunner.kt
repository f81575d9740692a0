/*
 * Deletes one recent search by its id in a transaction on the IO dispatcher, then reloads search
 * data; when the view model has no DAO the call does nothing.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteRecentSearchRunner {
    suspend fun deleteRecentSearchRunner(
        repository: SearchViewModel,
        searchId: Int
    ) {
        withContext(Dispatchers.IO) {
            val recentSearchDao = repository.recentSearchDao
            if (recentSearchDao != null) {
                recentSearchDao.database.assertNotSuspendingTransaction()
                val statement = recentSearchDao.deleteByIdStatement.acquire()
                // SQLite parameters are 1-based, so index 1 is the statement's first placeholder;
                // the Int id is widened to Long for bindLong.
                statement.bindLong(1, searchId.toLong())
                recentSearchDao.database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    recentSearchDao.database.setTransactionSuccessful()
                } finally {
                    recentSearchDao.database.endTransaction()
                    recentSearchDao.deleteByIdStatement.release(statement)
                }
                // The reload happens after the finally block, so it sees the committed delete.
                repository.loadSearchData()
            }
        }
    }
}
