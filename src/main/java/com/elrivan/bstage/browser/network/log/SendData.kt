/*
 * Builds one log event as a mutable record whose defaults are filled in at construction: the
 * current time, a phase derived from a decrypted setting, and a sender id taken from the shared
 * tracker's session. Callers then chain setters, each returning the same instance, to set the
 * target, the service and the action type. Properties are attached either as a whole SendProps
 * through setProps or edited in place through addProps.
 */
package com.elrivan.bstage.browser.network.log

import androidx.annotation.Keep

import app.tracking.AnalyticsTracker
import app.util.AesDecryptor

@Keep
data class SendData(
        var ts: Long = System.currentTimeMillis(),
        @set:JvmSynthetic var spaceId: String = "_app_kq", // Java sets it through the fluent setSpaceId
        var corporationId: String = "app",
        var service: String = "app",
        // Maps the decrypted setting to the log phase
        var phase: String = run {
            /**
             * The lock on the class makes concurrent constructions create only one shared
             * AesDecryptor.
             */
            synchronized(AesDecryptor::class.java) {
                if (AesDecryptor.instance == null) {
                    AesDecryptor.instance = AesDecryptor()
                }
            }
            val decrypted = AesDecryptor.instance!!.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
            /**
             * Only "dev" and "qa" are recognised; for example, "qa" gives "stage", and any other
             * result gives "Real".
             */
            if (decrypted == "dev") "dev" else if (decrypted == "qa") "stage" else "Real"
        },
        var version: String = "0.1",
        var from: String = run {
            // The default is evaluated per construction, so each event records the tracker's
            // session id at the moment it is built.
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            AnalyticsTracker.instance!!.sessionId
        },
        var to: String? = null,
        var action: String? = null,
        var props: SendProps? = null
) {

    // The shrunk build's second names for the chained setters and for from and corporationId.
    var from_2: String
        get() = from
        set(value) { from = value }
    var corporationId_2: String
        get() = corporationId
        set(value) { corporationId = value }
    fun setService_2(data: String) = setService(data)
    fun setCorporationId_2(data: String) = setCorporationId(data)
    fun setFrom_2(data: String) = setFrom(data)
    fun setTo_2(data: String?) = setTo(data)

    // A click on a target for a service, as EventTracker.withEvent makes it.
    fun withEvent(to: String?, service: String) = setTypeClick().setTo(to).setService(service)
    // Both aliases return exactly what withEvent returns, so action is always "CLICK".
    fun withAction(to: String?, service: String) = withEvent(to, service)
    fun setEvent(to: String?, service: String) = withEvent(to, service)

    fun setService(data: String): SendData {
        service = data
        return this
    }

    fun setSpaceId(data: String): SendData {
        spaceId = data
        return this
    }

    fun setCorporationId(data: String): SendData {
        corporationId = data
        return this
    }

    fun setFrom(data: String): SendData {
        from = data
        return this
    }

    fun setTo(data: String?): SendData {
        to = data
        return this
    }

    // Private, so outside callers set the action through the setType methods or by assigning the
    // public action property.
    private fun setAction(data: String): SendData {
        action = data
        return this
    }

    fun setTypeLoad():SendData{
        return setAction("LOAD")
    }

    fun setTypeClick():SendData{
        return setAction("CLICK")
    }

    fun setTypePageView():SendData{
        return setAction("PAGE_VIEW")
    }

    fun setTypeAddStage():SendData{
        return setAction("ADD_STAGE")
    }

    fun setTypeCustomAction(action:String):SendData{
        return setAction(action)
    }

    fun setProps(data: SendProps): SendData {
        props = data
        return this
    }

    fun addProps(data: SendProps.() -> Any?): SendData {
        if (props == null) {
            props = SendProps()
        }
        // The block's return value is discarded; only its changes to props count, and a props
        // object set earlier by setProps is kept and edited.
        data(props!!)
        return this
    }
}
