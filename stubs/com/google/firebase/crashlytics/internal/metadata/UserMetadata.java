// Stand-in for a Crashlytics internal (firebase-crashlytics, not served): keeps the rollouts list in memory.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.ArrayList;
import java.util.List;

public class UserMetadata {
    final List<Object> rollouts = new ArrayList<>();

    public static Object b(UserMetadata metadata, List<?> list) {
        metadata.rollouts.clear();
        metadata.rollouts.addAll(list);
        return null;
    }
}
