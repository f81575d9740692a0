/*
 * Runs a block in an SQLite transaction that commits only when the block returns normally and
 * otherwise rolls back.
 */
package com.sendbird.android.internal.caching

import android.database.sqlite.SQLiteDatabase

internal inline fun <T> SQLiteDatabase.transaction(runnable: () -> T): T {
    try {
        beginTransaction()
        val result = runnable.invoke()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
