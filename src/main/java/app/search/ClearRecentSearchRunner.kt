/*
 * Runs the DAO's clear statement inside a transaction on the IO dispatcher, then asks the view
 * model to reload search data so observers see the result.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearRecentSearchRunner {
    suspend fun clearRecentSearchRunner(repository: SearchViewModel) {
        withContext(Dispatchers.IO) {
            val recentSearchDao = repository.recentSearchDao
            if (recentSearchDao != null) {
                recentSearchDao.database.assertNotSuspendingTransaction()
                val statement = recentSearchDao.clearStatement.acquire()
                recentSearchDao.database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    recentSearchDao.database.setTransactionSuccessful()
                } finally {
                    // Ending the transaction and releasing the shared statement sit in finally, so
                    // a failing update still rolls back and returns the statement for reuse.
                    recentSearchDao.database.endTransaction()
                    recentSearchDao.clearStatement.release(statement)
                }
                // Reload runs only when a DAO exists; without one nothing happens.
                repository.loadSearchData()
            }
        }
    }
}
