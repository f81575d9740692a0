/*
 * Sends a set of table names to the client's InvalidationService under its client id. It returns
 * early once the client is closed, sends nothing while no service is set, and logs a
 * RemoteException instead of throwing.
 */
package app.invalidation

import android.os.RemoteException
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

class MultiInstanceBroadcaster(
    @JvmField val tracker:MultiInstanceInvalidationClient,
    @JvmField val tables:Array<String>
) {
    fun broadcastInvalidation(tables:Set<String>) {
        if ((tracker.closed as AtomicBoolean).get()) return

        try {
            (tracker.service as InvalidationService?)?.broadcastInvalidation(tracker.clientId, tables.toTypedArray())
        }
        catch (e:RemoteException) {
            Log.w("ROOM", "Cannot broadcast invalidation", e)
        }
    }
}
