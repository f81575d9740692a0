package com.sendbird.android.internal.caching

import net.zetetic.database.sqlcipher.SQLiteDatabase

/**
 * A throw from runnable skips setTransactionSuccessful, so endTransaction rolls back.
 */
internal inline fun <T> SQLiteDatabase.cipherTransaction(runnable: () -> T): T {
    try {
        beginTransaction()
        val result = runnable.invoke()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

/** The same, with the database given first (the form the SDK's DAOs use). */
@JvmName("cipherTransactionOn")
internal inline fun <T> cipherTransaction(db: SQLiteDatabase, runnable: () -> T): T = db.cipherTransaction(runnable)
