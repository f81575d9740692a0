/*
 * Carries the state its helper objects share. The full constructor stores name, config and
 * executor, builds each helper around this instance, and hands the broadcaster the keys of
 * config.tableIds as table names. Only then does it bind the intent's service with
 * BIND_AUTO_CREATE. Neither constructor sets service, and the bare one leaves every field it
 * doesn't assign null.
 */
package app.invalidation

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import core.StateStore
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class MultiInstanceInvalidationClient {
    /**
     * MultiInstanceBroadcaster casts this to InvalidationService and sends nothing while it is
     * null.
     */
    @JvmField var service:Any? = null

    @JvmField val config:Any

    @JvmField val executor:Any

    @JvmField var clientId:Int = 0

    @JvmField var name:String? = null

    @JvmField var appContext:Any? = null

    @JvmField var serviceObserver:Any? = null

    /**
     * The full constructor stores an AtomicBoolean here, and the broadcaster stops sending once it
     * is true.
     */
    @JvmField var closed:Serializable? = null

    @JvmField var serviceConnection:Any? = null

    @JvmField var addObserverTask:Any? = null

    @JvmField var removeObserverTask:Any? = null

    @JvmField var broadcaster:Any? = null

    constructor(
        context:Context,
        name:String,
        serviceIntent: Intent,
        config:ChatType,
        executor: Executor
    ) {
        this.name = name
        this.config = config
        this.executor = executor
        appContext = context.applicationContext
        serviceObserver = LockerAdapter(this)
        closed = AtomicBoolean(false)
        serviceConnection = ClickListener(this)
        addObserverTask = ObserverTask(this, 0)
        removeObserverTask = ObserverTask(this, 1)
        broadcaster = MultiInstanceBroadcaster(this, config.tableIds.keys.toTypedArray())
        (appContext as Context).bindService(serviceIntent, serviceConnection as ServiceConnection, Context.BIND_AUTO_CREATE)
    }

    // Bare instance: empty map, fresh store and no client id yet.
    constructor() {
        config = HashMap<Any?, Any?>()
        executor = StateStore()
        clientId = -1
    }
}
