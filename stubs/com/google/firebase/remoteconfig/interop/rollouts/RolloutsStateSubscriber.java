// Stand-in for Remote Config's rollouts interop (see ../../FirebaseRemoteConfig).
package com.google.firebase.remoteconfig.interop.rollouts;

import java.util.Map;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(Map<String, String> state);
}
