// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): plain; no campaigns are ever fetched.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
}
