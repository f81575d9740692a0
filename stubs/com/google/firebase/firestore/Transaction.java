// Stand-in for Firestore's Transaction (see FirebaseFirestore): reads and writes go straight to
// the in-memory store, which runTransaction holds locked.
package com.google.firebase.firestore;

import java.util.Map;

public class Transaction {
    private final FirebaseFirestore firestore;

    Transaction(FirebaseFirestore firestore) { this.firestore = firestore; }

    public DocumentSnapshot get(DocumentReference ref) { return firestore.snapshot(ref); }

    public Transaction set(DocumentReference ref, Object data) {
        firestore.write(ref, DocumentSnapshot.toMap(data), false);
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        firestore.write(ref, data, true);
        return this;
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}
