package ui.layout;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shrunk build's merged base of two library roles: a shared SQL statement over one Room
 * database (createQuery, acquire, release: one compiled statement reused while it is free, a fresh
 * one while it is taken) and the map/set view callbacks of a collection adapter. A subclass made
 * for one role leaves the other role's callbacks unsupported.
 */
public abstract class Provider2 {
    private final RoomDatabase database;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private SupportSQLiteStatement stmt;

    protected Provider2(RoomDatabase database) {
        this.database = database;
    }

    /** The collection role: no database. */
    protected Provider2(int unused1, int unused2) {
        this.database = null;
    }

    public abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        if (lock.compareAndSet(false, true)) {
            if (stmt == null) stmt = database.compileStatement(createQuery());
            return stmt;
        }
        return database.compileStatement(createQuery());
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == stmt) lock.set(false);
    }

    public void clear2() { throw new UnsupportedOperationException(); }
    public Object elementAt(int index, int offset) { throw new UnsupportedOperationException(); }
    public ArrayMap getMap() { throw new UnsupportedOperationException(); }
    public int size() { throw new UnsupportedOperationException(); }
    public int indexOfKey(Object key) { throw new UnsupportedOperationException(); }
    public int indexOfValue(Object value) { throw new UnsupportedOperationException(); }
    public void putEntry(Object key, Object value) { throw new UnsupportedOperationException(); }
    public void removeAt(int index) { throw new UnsupportedOperationException(); }
    public Object setAt(int index, Object value) { throw new UnsupportedOperationException(); }
}
