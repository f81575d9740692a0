// Stand-in for Firestore's CollectionReference (see FirebaseFirestore): names documents in memory.
package com.google.firebase.firestore;

import java.util.UUID;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String id) { return new DocumentReference(firestore, path, id); }

    /**
     * Auto IDs here are 32 hex characters, not Firestore's 20-character alphanumeric IDs.
     */
    public DocumentReference document() { return document(UUID.randomUUID().toString().replace("-", "")); }

    public String getPath() { return path; }
}
