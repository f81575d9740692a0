// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): a small
// working replacement that keeps documents in memory, one store per FirebaseApp name, and fires
// snapshot listeners on the main thread after each write.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final Map<String, Map<String, Object>> documents = new HashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore f = INSTANCES.get(app.getName());
        if (f == null) INSTANCES.put(app.getName(), f = new FirebaseFirestore());
        return f;
    }

    public CollectionReference collection(String path) { return new CollectionReference(this, path); }

    public DocumentReference document(String path) {
        int i = path.lastIndexOf('/');
        return new DocumentReference(this, path.substring(0, i), path.substring(i + 1));
    }

    public FirebaseFirestoreSettings getFirestoreSettings() { return settings; }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) { this.settings = settings; }

    /** Runs a transaction function against this store; the outlined callback of runTransaction. */
    public static Task c(FirebaseFirestore firestore, Executor executor, Transaction.Function function,
            com.google.firebase.firestore.core.Transaction internal) {
        try {
            return Tasks.forResult(function.apply(new Transaction(firestore)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The function runs at once on the calling thread and each write lands as it is made, so a
     * throw keeps the writes already done; Firestore runs it off the caller, retries on conflicts
     * and drops every write when it fails.
     */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        synchronized (documents) {
            try {
                return Tasks.forResult(function.apply(new Transaction(this)));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    DocumentSnapshot snapshot(DocumentReference ref) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(ref.getPath());
            return new DocumentSnapshot(ref, data == null ? null : new LinkedHashMap<>(data));
        }
    }

    /**
     * Merging into a document that is not stored creates it, so Transaction.update succeeds here
     * where Firestore fails on a missing document.
     */
    void write(DocumentReference ref, Map<String, Object> data, boolean merge) {
        synchronized (documents) {
            Map<String, Object> old = documents.get(ref.getPath());
            if (data == null) documents.remove(ref.getPath());
            else if (merge && old != null) old.putAll(data);
            else documents.put(ref.getPath(), new LinkedHashMap<>(data));
        }
        notify(ref);
    }

    ListenerRegistration listen(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> list;
        synchronized (listeners) {
            list = listeners.get(ref.getPath());
            if (list == null) listeners.put(ref.getPath(), list = new CopyOnWriteArrayList<>());
            list.add(listener);
        }
        final List<EventListener<DocumentSnapshot>> registered = list;
        MAIN.post(() -> { if (registered.contains(listener)) listener.onEvent(snapshot(ref), null); });
        return () -> registered.remove(listener);
    }

    private void notify(DocumentReference ref) {
        List<EventListener<DocumentSnapshot>> list;
        synchronized (listeners) {
            list = listeners.get(ref.getPath());
            if (list == null) return;
            list = new ArrayList<>(list);
        }
        for (EventListener<DocumentSnapshot> l : list) MAIN.post(() -> l.onEvent(snapshot(ref), null));
    }
}
