/*
 * Runs the bookmark DAO's prepared update statement directly: it binds the thumbnail, title and
 * id, executes them in a transaction, and returns the statement to the DAO in finally, even if the
 * update throws. It returns null without touching the database when the repository has no DAO, and
 * Unit otherwise.
 */
package app.webview

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem

/** Writes the stage's thumbnail and title into the bookmark row with the item's id. */
internal class StageInfoUpdater(
    private val item: BookMarkViewItem,
    private val repository: BookMarkViewModel,
    private val stageInfo: StageInfoViewItem
) {
    suspend fun run(): Unit? {
        val dao = repository.bookMarkDao ?: return null
        val id = item.id
        val thumbnail = stageInfo.thumbnail
        val title = stageInfo.title
        // Room checks that no suspending transaction is open before the blocking update below.
        dao.db.assertNotSuspendingTransaction()
        val statement = dao.updateStatement.acquire()
        if (thumbnail == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, thumbnail)
        }
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, title)
        }
        statement.bindLong(3, id.toLong())
        dao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.updateStatement.release(statement)
        }
        return Unit
    }
}
