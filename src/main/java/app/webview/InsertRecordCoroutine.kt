/*
 * Inserts a row holding the current time and the status through the DAO's pooled prepared
 * statement, inside a transaction. Nothing happens when bookMarkDao is null.
 */
package app.webview

suspend fun BookMarkViewModel.InsertRecordCoroutine(status: Int) {
    val dao = bookMarkDao
    if (dao != null) {
        val currentTimeMillis = System.currentTimeMillis()
        dao.database.assertNotSuspendingTransaction()
        val statement = dao.insertRecordStatement.acquire()
        statement.bindLong(1, currentTimeMillis)
        statement.bindLong(2, status.toLong())
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.insertRecordStatement.release(statement)
        }
    }
}
