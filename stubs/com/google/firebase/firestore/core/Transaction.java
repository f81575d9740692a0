// Stand-in for Firestore's internal transaction (see ../FirebaseFirestore): the in-memory store
// commits each write at once, so a commit step only passes the task's outcome on.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Transaction {
    public static Task<Void> b(Transaction transaction, Task<?> task) {
        return task.isSuccessful() ? Tasks.forResult(null) : Tasks.forException(task.getException());
    }
}
