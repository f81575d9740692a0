/*
 * Wraps either an ArrayMap (kind 0) or an ArraySet (any other kind) behind one set of collection
 * operations, casting the held target on every call. It also supplies delete statements for the
 * recentsearch and domains tables by kind. Both roles share the kind field but read it
 * differently: kind 1 means a set to the collection methods, yet a delete by search text to
 * createQuery. The two map-only calls, getMap and setAt, throw UnsupportedOperationException when
 * kind is not 0.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import ui.layout.Provider2;

public final class DatabaseCollectionAdapter extends Provider2 {
    public final int kind;
    /**
     * Held as Object; a target whose type does not match kind fails with ClassCastException at the
     * first call that casts it.
     */
    public final Object target;

    public DatabaseCollectionAdapter(Object target, int kind) {
        super(1, 0);
        this.kind = kind;
        this.target = target;
    }

    public DatabaseCollectionAdapter(Object target, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void clear2() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ArrayMap) target).clear();
                return;
            default:
                ((ArraySet) target).clear();
                return;
        }
    }

    @Override
    public Object elementAt(int index, int offset) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // keys and values are interleaved in one array
                return offset == 0 ? ((ArrayMap) target).keyAt(index) : ((ArrayMap) target).valueAt(index);
            // A set holds only elements, so offset is ignored and the element at index is
            // returned.
            default:
                return ((ArraySet) target).valueAt(index);
        }
    }

    @Override
    public ArrayMap getMap() {
        switch (kind) {
            case 0:
                return (ArrayMap) target;
            default:
                throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public int size() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((ArrayMap) target).size();
            default:
                return ((ArraySet) target).size();
        }
    }

    @Override
    public int indexOfKey(Object key) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((ArrayMap) target).indexOfKey(key);
            default:
                // For a set, key lookup and value lookup both become the same indexOf search.
                return ((ArraySet) target).indexOf(key);
        }
    }

    @Override
    public int indexOfValue(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ArrayMap map = (ArrayMap) target;
                // Values are scanned linearly with null-aware equality, and the first match wins:
                // for values [a, b, b], looking up b gives 1, and a missing value gives -1.
                for (int i = 0; i < map.size(); i++) {
                    if (java.util.Objects.equals(map.valueAt(i), value)) return i;
                }
                return -1;
            default:
                return ((ArraySet) target).indexOf(value);
        }
    }

    @Override
    public void putEntry(Object key, Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
            	((ArrayMap) target).put(key, value);
            	return;
            // A set stores only the key, so value is dropped here.
            default:
            	((ArraySet) target).add(key);
            	return;
        }
    }

    @Override
    public void removeAt(int index) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ArrayMap) target).removeAt(index);
                return;
            default:
                ((ArraySet) target).removeAt(index);
                return;
        }
    }

    @Override
    public Object setAt(int index, Object value) {
        switch (kind) {
            case 0:
                // Returns the value previously stored at index, as ArrayMap.setValueAt does.
                return ((ArrayMap) target).setValueAt(index, value);
            default:
                throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM recentsearch WHERE id = ?";
            case 1:
                return "DELETE FROM recentsearch WHERE search = ?";
            case 2:
                return "DELETE FROM recentsearch";
            // Kinds 3 and above, and negative kinds, all delete every domains row.
            default:
                return "DELETE FROM domains";
        }
    }
}
