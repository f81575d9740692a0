// Stand-in for Remote Config's realtime client (see ../FirebaseRemoteConfig): no realtime stream;
// the outlined callbacks pass the task outcome on.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigRealtimeHttpClient {
    public static Task<Void> a(ConfigRealtimeHttpClient client, Task<?> httpTask, Task<?> task) {
        return task.isSuccessful() ? Tasks.forResult(null) : Tasks.forException(task.getException());
    }

    public static Task<Void> b(ConfigRealtimeHttpClient client, Task<?> first, Task<?> second, Task<?> task) {
        return a(client, first, task);
    }
}
