// Stand-in for Firestore's internal query (see ../FirebaseFirestore): a collection path.
package com.google.firebase.firestore.core;

public final class Query {
    public final String path;

    public Query(String path) { this.path = path; }
}
