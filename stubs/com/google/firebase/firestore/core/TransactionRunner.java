// Stand-in for Firestore's internal transaction runner (see ../FirebaseFirestore): the outlined
// callbacks hand the user task's outcome to the runner's result.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TransactionRunner {
    public final TaskCompletionSource<Object> result = new TaskCompletionSource<>();

    public static void a(TransactionRunner runner, Transaction transaction, Task<?> task) {
        b(runner, task, task);
    }

    public static void b(TransactionRunner runner, Task<?> userTask, Task<?> commitTask) {
        if (commitTask.isSuccessful()) runner.result.trySetResult(userTask.getResult());
        else runner.result.trySetException(commitTask.getException());
    }
}
