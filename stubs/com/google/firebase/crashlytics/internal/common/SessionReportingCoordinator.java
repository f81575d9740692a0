// Stand-in for a Crashlytics internal (firebase-crashlytics, not served): plain; reports are not sent.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static boolean a(SessionReportingCoordinator coordinator, Task<?> task) { return task.isSuccessful(); }
}
