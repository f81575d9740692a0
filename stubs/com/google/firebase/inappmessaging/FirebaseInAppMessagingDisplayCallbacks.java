// Stand-in for Firebase In-App Messaging (not served): plain.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {
}
