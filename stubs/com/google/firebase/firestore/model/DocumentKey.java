// Stand-in for Firestore's internal document key (see ../FirebaseFirestore): a document path.
package com.google.firebase.firestore.model;

public final class DocumentKey {
    public final String path;

    public DocumentKey(String path) { this.path = path; }

    @Override public boolean equals(Object o) { return o instanceof DocumentKey && ((DocumentKey) o).path.equals(path); }

    @Override public int hashCode() { return path.hashCode(); }
}
