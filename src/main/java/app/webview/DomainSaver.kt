/*
 * Stores one domain record through the stage-info DAO's insertion adapter, with the blocked flag
 * as 1 or 0 and the current time. It returns without writing when no DAO exists.
 */
package app.webview

import com.elrivan.bstage.browser.database.entity.Domains

class DomainSaver(
    private val viewModel: BookMarkViewModel,
    private val domain: String,
    private val blocked: Boolean
) {

    suspend fun save() {
        val repository = viewModel.stageInfoDao ?: return
        val domains = Domains(
            domain,
            if (blocked) 1 else 0,
            System.currentTimeMillis()
        )
        repository.db.assertNotSuspendingTransaction()
        // The insert commits only when setTransactionSuccessful runs. If insert throws,
        // endTransaction rolls the transaction back.
        repository.db.beginTransaction()
        try {
            repository.insertionAdapter.insert(domains)
            repository.db.setTransactionSuccessful()
        } finally {
            repository.db.endTransaction()
        }
    }
}
