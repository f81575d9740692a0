// Stand-in for Remote Config's rollouts handler (see ../../FirebaseRemoteConfig): hands the
// active container to a subscriber.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public class RolloutsStateSubscriptionsHandler {
    public static void c(RolloutsStateSubscriptionsHandler handler, Task<?> task, RolloutsStateSubscriber subscriber,
            ConfigContainer container) {
        if (container != null) subscriber.onRolloutsStateChanged(container.configs);
    }
}
