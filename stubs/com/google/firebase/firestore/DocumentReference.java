// Stand-in for Firestore's DocumentReference (see FirebaseFirestore): reads, writes and listens to
// one in-memory document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() { return id; }

    public String getPath() { return collection + "/" + id; }

    public FirebaseFirestore getFirestore() { return firestore; }

    public Task<DocumentSnapshot> get() { return Tasks.forResult(firestore.snapshot(this)); }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, listener);
    }

    /** Replaces the document with data: a Map, or an object whose fields become the document's. */
    public Task<Void> set(Object data) {
        firestore.write(this, DocumentSnapshot.toMap(data), false);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        firestore.write(this, data, true);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(this, null, false);
        return Tasks.forResult(null);
    }
}
