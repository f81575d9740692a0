// Stand-in for Firestore's internal util.Function (see ../FirebaseFirestore).
package com.google.firebase.firestore.util;

public interface Function<F, T> {
    T apply(F input);
}
