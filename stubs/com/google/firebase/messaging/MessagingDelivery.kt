// Stand-in for the FCM server side (firebase-messaging itself is served: 24.1.0): no Firebase Cloud
// Messaging server or Google Play services can be had here, so this is what hands a message to the
// app. It builds the RECEIVE intent Play services would send and starts the app's messaging service
// (the one registered for com.google.firebase.MESSAGING_EVENT), whose onMessageReceived then gets a
// RemoteMessage carrying the data. A test can instead pass intent(...) to the service's handleIntent.
package com.google.firebase.messaging

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.util.UUID

object MessagingDelivery {
    private const val RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
    private const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"

    /** The intent carrying data as a data message (each call gets its own message id). */
    @JvmStatic
    @JvmOverloads
    fun intent(context: Context, data: Map<String, String>, from: String = "stand-in"): Intent =
        Intent(RECEIVE).setPackage(context.packageName).apply {
            data.forEach { (key, value) -> putExtra(key, value) }
            putExtra("google.message_id", UUID.randomUUID().toString())
            putExtra("from", from)
        }

    /** Hands data to the app's messaging service; false when the app registers none. */
    @JvmStatic
    @JvmOverloads
    fun deliver(context: Context, data: Map<String, String>, from: String = "stand-in"): Boolean {
        val service = context.packageManager
            .queryIntentServices(Intent(MESSAGING_EVENT).setPackage(context.packageName), 0)
            .firstOrNull()?.serviceInfo ?: return false
        val intent = intent(context, data, from).setComponent(ComponentName(service.packageName, service.name))
        return context.startService(intent) != null
    }
}
