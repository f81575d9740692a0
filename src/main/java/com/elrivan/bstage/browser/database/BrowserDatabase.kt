/*
 * Keeps one process-wide Room database, built on first request and upgraded step by step from
 * schema 1 to 4 by the three migrations in its companion. Four helpers sit on top of it and are
 * created lazily, once per database, so every accessor alias returns the same helper object.
 * getInstance and each of its aliases return the same singleton.
 */
package com.elrivan.bstage.browser.database

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.BookMarkRepository
import app.database.MessageCacheDao
import app.database.SettingDefaultDao
import app.database.StageInfoDao
import com.elrivan.bstage.browser.BrowserApplication

/**
 * The app's Room database "browser-database" (schema version [VERSION]: BookMark, Domains,
 * RecentSearch, SettingDefault). Its tables are made by [BrowserDatabase_Impl]. One instance per
 * process, built on first use under every name the callers use.
 */
abstract class BrowserDatabase : RoomDatabase() {
    /**
     * Made on first use and kept for the life of this database, so the three bookmark accessors
     * below all hand out this one object.
     */
    private val bookMarks by lazy { BookMarkRepository(this) }
    private val settings by lazy { SettingDefaultDao(this) }
    private val messageCache by lazy { MessageCacheDao(this) }
    private val stageInfo by lazy { StageInfoDao(this) }

    fun bookMarkDao(): BookMarkRepository = bookMarks
    fun bookmarkDao(): BookMarkRepository = bookMarks
    fun bookMarkRepository(): BookMarkRepository = bookMarks
    fun settingDefaultDao(): SettingDefaultDao = settings
    fun settingDao(): SettingDefaultDao = settings
    val settingDao: SettingDefaultDao get() = settings
    fun messageCacheDao(): MessageCacheDao = messageCache
    fun stageInfoDao(): StageInfoDao = stageInfo

    companion object {
        const val NAME = "browser-database"
        const val VERSION = 4

        /**
         * Volatile so the unlocked read in getInstance sees an instance that another thread has
         * finished building.
         */
        @Volatile
        @JvmField
        var instance: BrowserDatabase? = null

        /** 1 to 2: recent searches and known domains. */
        @JvmField
        val earlyMigration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Reuses the create statements of BrowserDatabase_Impl, so upgraded and freshly
                // created databases get identical tables.
                db.execSQL(BrowserDatabase_Impl.CREATE_RECENT_SEARCH)
                db.execSQL(BrowserDatabase_Impl.CREATE_DOMAINS)
            }
        }

        /** 2 to 3: bookmarks keep the stage's login tokens, its id and a list position. */
        @JvmField
        val middleMigration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `BookMark` ADD COLUMN `accessToken` TEXT")
                db.execSQL("ALTER TABLE `BookMark` ADD COLUMN `refreshToken` TEXT")
                db.execSQL("ALTER TABLE `BookMark` ADD COLUMN `stageId` TEXT")
                // A NOT NULL column needs a default for rows already in the table, so each
                // existing bookmark gets sort 0, with null tokens and stage id.
                db.execSQL("ALTER TABLE `BookMark` ADD COLUMN `sort` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /** 3 to 4: per-stage settings and the message file cache. */
        @JvmField
        val latestMigration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(BrowserDatabase_Impl.CREATE_SETTING_DEFAULT)
            }
        }

        /**
         * Double-checked locking: once the database is built, the first line returns it without
         * locking. Inside the lock the check repeats, so two threads arriving together build only
         * one database. A file at version 1, 2 or 3 runs the migrations it needs in order when
         * first opened; for example, version 2 runs 2→3 and then 3→4.
         */
        fun getInstance(): BrowserDatabase? {
            instance?.let { return it }
            synchronized(BrowserDatabase::class.java) {
                if (instance == null) {
                    instance = Room.databaseBuilder(BrowserApplication.instance, BrowserDatabase::class.java, NAME)
                        .addMigrations(earlyMigration, middleMigration, latestMigration)
                        .build()
                }
                return instance
            }
        }

        fun getDatabase(): BrowserDatabase? = getInstance()
        fun get(): BrowserDatabase? = getInstance()
        fun database(): BrowserDatabase? = getInstance()
        /**
         * The JvmName keeps this getter apart from the getDatabase() function above, which would
         * otherwise have the same JVM signature.
         */
        @get:JvmName("databaseProperty")
        val database: BrowserDatabase? get() = getInstance()
    }
}
