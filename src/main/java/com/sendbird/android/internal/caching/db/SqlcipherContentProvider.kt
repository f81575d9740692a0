/*
 * Wraps a pair of SQLCipher database handles for the data-access classes built on it, sending
 * every query through the reader handle and every delete, update and insert through the writer
 * handle. Subclasses supply the table name and the conversion between a cursor row or an entity
 * and ContentValues; the helper methods here take the table name as an argument and pass it
 * straight to the database calls.
 */
package com.sendbird.android.internal.caching.db

import android.content.ContentValues
import android.database.Cursor
import net.zetetic.database.sqlcipher.SQLiteDatabase

/**
 * T is the entity type that a subclass reads from and writes to its table.
 */
internal abstract class SqlcipherContentProvider<T>(val writer: SQLiteDatabase, val reader: SQLiteDatabase) {
    companion object {
        const val ASC = "ASC"
        const val DESC = "DESC"
        const val _AND_ = " AND "
        const val _IN_ = " IN "
        const val _OR_ = " OR "

        @JvmStatic
        fun toQueryString(args: List<Any>): String {
            return args.joinToString(separator = ",", prefix = "(", postfix = ")") {
                "\"$it\""
            }
        }
    }

    abstract val tableName: String

    abstract fun cursorToEntity(cursor: Cursor): T?

    abstract fun toContentValues(content: T): ContentValues

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Passes null for groupBy and having, so rows are not grouped.
        return reader.query(tableName, columns, selection, selectionArgs, null, null, sortOrder)
    }

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: String?
    ): Cursor? {
        return reader.query(tableName, columns, selection, selectionArgs, null, null, sortOrder, limit)
    }

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?
    ): Cursor? {
        return reader.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit)
    }

    fun delete(tableName: String, selection: String?, selectionArgs: Array<String>?): Int {
        return writer.delete(tableName, selection, selectionArgs)
    }

    fun update(tableName: String, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int {
        // With CONFLICT_IGNORE, a row whose new values would break a constraint is left unchanged,
        // and the call still returns a count.
        return writer.updateWithOnConflict(tableName, values, selection, selectionArgs, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun insert(tableName: String, values: ContentValues?): Long {
        // Returns the new row id, or -1 if the insert fails, without throwing.
        return writer.insert(tableName, null, values)
    }

    fun insertOrThrow(tableName: String, values: ContentValues?): Long {
        // Same insert as above, but a failure is raised as an exception instead of returning -1.
        return writer.insertOrThrow(tableName, null, values)
    }

    fun upsert(tableName: String, values: ContentValues): Long {
        // CONFLICT_REPLACE removes the row that clashes on a unique key and inserts the new values
        // in its place.
        return writer.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
