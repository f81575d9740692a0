package app.invalidation;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ui.layout.Provider2;

/**
 * The shrunk build's merged base of Room's entity adapters: mode 1 inserts (insert), mode 0
 * deletes or updates (handle). Each call binds one entity into the shared statement that
 * createQuery gives, runs it and releases the statement.
 */
public abstract class SqlAdapterBase extends Provider2 {
    public final int mode;

    protected SqlAdapterBase(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    /** Binds the entity's columns in the order of createQuery's placeholders. */
    public void bind(SupportSQLiteStatement statement, Object entity) {
    }

    public final long insert(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public final int handle(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
