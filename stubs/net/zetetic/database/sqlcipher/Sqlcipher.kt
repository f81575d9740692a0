// Stand-in for SQLCipher for Android (net.zetetic:sqlcipher-android, not served): the database,
// query builder and exceptions are the platform's plain SQLite (android.database.sqlite); the
// open helper takes SQLCipher's constructor and ignores the password, as nothing is encrypted.
package net.zetetic.database.sqlcipher

import android.content.Context
import android.os.CancellationSignal

typealias SQLiteDatabase = android.database.sqlite.SQLiteDatabase
typealias SQLiteQueryBuilder = android.database.sqlite.SQLiteQueryBuilder
typealias SQLiteConstraintException = android.database.sqlite.SQLiteConstraintException

/** Statements run on a connection around keying; plain SQLite has no key step. */
class SQLiteConnection internal constructor(private val db: SQLiteDatabase) {
    fun executeForString(sql: String, bindArgs: Array<Any?>, cancellationSignal: CancellationSignal?): String? =
        db.rawQuery(sql, bindArgs.map { it?.toString() }.toTypedArray(), cancellationSignal).use { c -> if (c.moveToFirst()) c.getString(0) else null }
}

interface SQLiteDatabaseHook {
    fun preKey(connection: SQLiteConnection)
    fun postKey(connection: SQLiteConnection)
}

abstract class SQLiteOpenHelper(
    context: Context?,
    name: String?,
    @Suppress("UNUSED_PARAMETER") password: String?,
    factory: android.database.sqlite.SQLiteDatabase.CursorFactory?,
    version: Int,
    minimumSupportedVersion: Int,
    errorHandler: android.database.DatabaseErrorHandler?,
    private val hook: SQLiteDatabaseHook?,
    private val enableWriteAheadLogging: Boolean,
) : android.database.sqlite.SQLiteOpenHelper(context, name, factory, version, minimumSupportedVersion, errorHandler) {
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        if (enableWriteAheadLogging) db.enableWriteAheadLogging()
    }
}
