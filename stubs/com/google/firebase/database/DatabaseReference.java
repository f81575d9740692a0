// Stand-in for the Realtime Database's DatabaseReference (see FirebaseDatabase): a path into the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Only leading and trailing slashes are stripped; unlike Firebase, which throws on keys
     * containing '.', '#', '$', '[' or ']', any characters are accepted.
     */
    public DatabaseReference child(String child) {
        String c = child.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? c : path + "/" + c);
    }

    /**
     * The key is a base-36 millisecond time plus eight UUID characters, not Firebase's
     * 20-character push ID.
     */
    public DatabaseReference push() { return child(Long.toString(System.currentTimeMillis(), 36) + UUID.randomUUID().toString().substring(0, 8)); }

    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    /** Writes value at this path, creating the parents. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database.root) {
            Map<String, Object> node = database.root;
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) node.put(keys[i], next = new HashMap<String, Object>());
                node = (Map<String, Object>) next;
            }
            if (value == null) node.remove(keys[keys.length - 1]);
            else node.put(keys[keys.length - 1], value);
        }
        return Tasks.forResult(null);
    }

    /** The value stored at this path, or null. */
    @SuppressWarnings("unchecked")
    public Object getValue() {
        synchronized (database.root) {
            Object node = database.root;
            for (String k : path.split("/")) node = node instanceof Map ? ((Map<String, Object>) node).get(k) : null;
            return node;
        }
    }
}
