/*
 * Supplies Room's open helper for BrowserDatabase. On a fresh file it runs the four CREATE
 * statements, and on open it hands the connection to Room's invalidation tracker. clearAllTables
 * empties the same tables in one transaction. The CREATE strings are package-visible, so
 * BrowserDatabase's migrations build exactly these tables.
 */
package com.elrivan.bstage.browser.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The tables of {@link BrowserDatabase}, in the form Room's compiler gives them. */
public final class BrowserDatabase_Impl extends BrowserDatabase {
    static final String CREATE_BOOKMARK = "CREATE TABLE IF NOT EXISTS `BookMark` (`imgUrl` TEXT, `name` TEXT, `url` TEXT, `lastViewTime` INTEGER NOT NULL, `created` INTEGER NOT NULL, `accessToken` TEXT, `refreshToken` TEXT, `stageId` TEXT, `sort` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)";
    static final String CREATE_DOMAINS = "CREATE TABLE IF NOT EXISTS `Domains` (`domain` TEXT NOT NULL, `isStage` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`domain`))";
    static final String CREATE_RECENT_SEARCH = "CREATE TABLE IF NOT EXISTS `RecentSearch` (`search` TEXT, `created` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)";
    static final String CREATE_SETTING_DEFAULT = "CREATE TABLE IF NOT EXISTS `SettingDefault` (`stageId` TEXT NOT NULL, `user` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `created` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)";
    /**
     * One list drives dropping, change tracking and clearing, so a new table must be added here as
     * well as to createAllTables.
     */
    private static final String[] TABLES = {"BookMark", "Domains", "RecentSearch", "SettingDefault"};
    /**
     * Passed as both the identity hash and the legacy hash; Room stores it with the schema and
     * compares it when the file is opened later.
     */
    private static final String IDENTITY = "browser-database-v4";

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // VERSION is BrowserDatabase's 4, the version a new file is created at.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL(CREATE_BOOKMARK);
                db.execSQL(CREATE_DOMAINS);
                db.execSQL(CREATE_RECENT_SEARCH);
                db.execSQL(CREATE_SETTING_DEFAULT);
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the open connection on the database before invalidation tracking starts
                // on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY, IDENTITY);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // All deletes run inside one transaction: if any DELETE throws, endTransaction runs
            // without success and no table is emptied. DELETE leaves the AUTOINCREMENT counters in
            // place, so new ids continue after the old highest one.
            for (String table : TABLES) db.execSQL("DELETE FROM `" + table + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
