// Stand-in for Firestore's internal client (see ../FirebaseFirestore): the in-memory replacement
// needs no client; these are the outlined callbacks the app's shared lambda classes name, kept as
// the client's entry points over a document list.
package com.google.firebase.firestore.core;

import android.content.Context;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.model.DocumentKey;
import java.util.ArrayList;
import java.util.List;

public final class FirestoreClient {
    final List<DocumentKey> documents = new ArrayList<>();
    boolean networkEnabled = true;
    FirebaseFirestoreSettings settings;

    /** Initialisation: keeps the settings and reports done. */
    public static void g(FirestoreClient client, TaskCompletionSource source, Context context, FirebaseFirestoreSettings settings) {
        client.settings = settings;
        source.trySetResult(null);
    }

    /** Query run: hands the documents the query matches to the source. */
    public static void p(FirestoreClient client, Query query, List list, TaskCompletionSource source) {
        source.trySetResult(q(client, query));
    }

    /** Query read from the local documents. */
    public static Object q(FirestoreClient client, Query query) {
        return new ArrayList<>(client.documents);
    }

    public static void s(FirestoreClient client, boolean enabled) {
        client.networkEnabled = enabled;
    }

    /** Document read: the key when it is held, else null. */
    public static Object u(FirestoreClient client, DocumentKey key) {
        return client.documents.contains(key) ? key : null;
    }
}
