/*
 * Stores and reads SettingDefault rows with Room. insert writes one row inside a transaction. The
 * protected query, which MessageCacheDao shares, binds its arguments in order, maps each cursor
 * row to a SettingDefault, and frees the cursor and the pooled query in finally.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.elrivan.bstage.browser.database.entity.SettingDefault

/** The DAO of the SettingDefault table: one value per stage, user and setting name. */
open class SettingDefaultDao(@JvmField val database: RoomDatabase) {
    private val insertAdapter = EntityInsertAdapter(this, database, 3)

    fun insert(setting: SettingDefault) {
        database.assertNotSuspendingTransaction()
        database.runInTransaction { insertAdapter.insert(setting) }
    }

    /** The newest value stored for this stage, user and name, or null. */
    fun getSettingDefault(stageId: String, user: String, name: String): SettingDefault? =
        query("SELECT * FROM SettingDefault WHERE stageId = ? AND user = ? AND name = ? ORDER BY created DESC LIMIT 1",
            stageId, user, name).firstOrNull()

    fun findSetting(stageId: String, user: String, name: String): SettingDefault? = getSettingDefault(stageId, user, name)

    /**
     * The number of args sets the query's placeholder count, so it must match the ? marks in sql.
     */
    protected fun query(sql: String, vararg args: Any): List<SettingDefault> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        // Long arguments bind as integers and everything else binds as its toString(). For
        // example, (1000L, "cache") binds parameter 1 as a long and parameter 2 as a string.
        args.forEachIndexed { i, arg -> if (arg is Long) query.bindLong(i + 1, arg) else query.bindString(i + 1, arg.toString()) }
        database.assertNotSuspendingTransaction()
        val c = database.query(query)
        try {
            val list = ArrayList<SettingDefault>(c.count)
            while (c.moveToNext()) {
                // Null text columns become empty strings here, unlike in the bookmark reader.
                fun text(name: String) = c.getString(c.getColumnIndexOrThrow(name)) ?: ""
                list.add(SettingDefault(text("stageId"), text("user"), text("name"), text("value"),
                    c.getLong(c.getColumnIndexOrThrow("created")), c.getInt(c.getColumnIndexOrThrow("sort")))
                    .apply { id = c.getInt(c.getColumnIndexOrThrow("id")) })
            }
            return list
        } finally {
            c.close()
            query.release()
        }
    }
}
