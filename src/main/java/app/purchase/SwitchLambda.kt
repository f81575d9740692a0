/*
 * The class's invoke branches on kind, and what state, extra and source hold depends on that kind.
 * Kind 0 sends an IAPItem result to the web interface. Kind 1 fills a JsonObject in place with
 * timezone and room-end details. Kind 2 builds a t_2 from a Field through createAccessor, and
 * every other kind calls a() on a t0_2 state. The secondary constructors fix kind at 2 and 3, so
 * only the primary constructor can choose 0 or 1.
 */
package app.purchase

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import com.bumptech.glide.c_2
import com.google.gson.JsonObject
import df.e_2
import fe.r_2
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.TimeZone
import kotlin.jvm.internal.Lambda
import types.t0_2
import app.util.AppUtils
import wd.c1_2
import wd.v0_2
import xd.g_2
import xd.h_2
import xd.i_2
import xd.k_2
import xd.l_2
import xd.m_2
import xd.t_2

// One-argument callback whose behaviour is selected by kind
class SwitchLambda : Lambda<Any?>, Function1<Any?, Any?> {
    val kind: Int
    val pendingFlag: Boolean
    val state: Any?
    val extra: Any?
    val source: Any?

    constructor(pendingFlag: Boolean, state: Any?, extra: Any?, source: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.pendingFlag = pendingFlag
        this.state = state
        this.extra = extra
        this.source = source
    }

    constructor(state: v0_2, pendingFlag: Boolean, extra: c1_2, source: c1_2) : super(1) {
        kind = 2
        this.pendingFlag = pendingFlag
        this.state = state
        this.extra = extra
        this.source = source
    }

    constructor(list: List<*>, source: de.h_2, state: t0_2, pendingFlag: Boolean) : super(1) {
        kind = 3
        this.pendingFlag = pendingFlag
        this.state = state
        extra = list
        this.source = source
    }

    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                v as Boolean

                val item = state as IAPItem
                AppUtils.logError("pendingIAPPaymentApi end $pendingFlag >>>> ${item.shopId} || $v || ${extra as JsonObject?}", "biling")

                val manager = source as IapPaymentManager
                manager.handler.postDelayed(IapResultRunnable(0), 100)

                item.response = v
                // The pending error type is set only for a failure while pendingFlag is true, and
                // any other outcome leaves responseErrorType as it was.
                if (!v && pendingFlag) {
                    item.responseErrorType = "IAP_ERROR_PAYMENT_PENDING"
                }
                manager.webInterface.sendResultIAP(item)
                Unit
            }
            1 -> {
                val info = v as JsonObject?
                if (info != null) {
                    // rawOffset leaves out daylight saving, and integer division truncates it to
                    // whole hours. An offset of 19800000 ms (+5:30) becomes "GMT+5", and -10800000
                    // becomes "GMT-3", where the minus sign comes from the number itself.
                    val tz = (TimeZone.getDefault().rawOffset / 3600000)
                    info.addProperty("timezone", if (tz >= 0) "GMT+$tz" else "GMT$tz")
                }

                // With pendingFlag set, end details are nested under popEndInfo; otherwise only
                // popEndTime is written. When info is null, endInfo is still built and then
                // dropped.
                if (pendingFlag) {
                    val endInfo = JsonObject()
                    val data = state as FirestoreData?
                    val endMillis = data?.finishedAt?.time

                    // Both times are in epoch milliseconds, so totalTime is in whole seconds:
                    // created at 1000 and finished at 91500 gives 90.
                    if (data != null && endMillis != null) {
                        val endTime = endMillis
                        val createdMillis = data.createdAt.time
                        endInfo.addProperty("endTime", endTime)
                        val durationSeconds = (endTime - createdMillis) / 1000
                        endInfo.addProperty("totalTime", durationSeconds)
                    }

                    // Without room data both counts are written as 0 instead of being left out.
                    endInfo.addProperty("endCount", if (data != null) data.participantCount.toInt() else 0)
                    endInfo.addProperty("peakCount", if (data != null) data.peakParticipantCount.toInt() else 0)

                    info?.add("popEndInfo", endInfo)
                } else {
                    val data = state as FirestoreData?
                    val ms = data?.finishedAt?.time
                    if (ms != null) {
                        info?.addProperty("popEndTime", ms)
                    }
                }

                info?.addProperty("id", extra as String?)
                info?.addProperty("type", "POP")

                // Missing room data gives empty strings for name and starUserId.
                val circle = source as CircleRoomInfoResponseData?
                info?.addProperty("name", circle?.title ?: "")
                info?.addProperty("starUserId", circle?.creatorId ?: "")
                Unit
            }
            2 -> {
                val field = v as Field
                createAccessor(field)
            }
            else -> {
                (state as t0_2).a()
                null
            }
        }
    }

    /**
     * Picks a t_2 for the field from three cases: isFinal is set or the field is non-static; the
     * field is static and source's a() is true; or any other static field. pendingFlag picks the
     * g_2/h_2/i_2 group over the k_2/l_2/m_2 group, and property.k() decides further in the first
     * two cases. The i_2 and m_2 fallbacks receive 0, 1 or 2 to match the case.
     */
    fun createAccessor(field: Field): t_2 {
        val property = this.state as v0_2
        val descriptor = property.m().i()
        val containingDeclaration = (descriptor as r_2).f_3()
        var isFinal = false
        if (e_2.l(containingDeclaration)) {
            val constraintType = containingDeclaration.f_3()
            // isFinal stays false whenever e_2.l rejects the containing declaration, whatever this
            // inner test gives.
            if ((!e_2.n(constraintType, 2) && !e_2.n(constraintType, 5)) || (descriptor is pf.r_2 && ze.i_2.d(descriptor.T))) {
                isFinal = true
            }
        }

        val isPrimitive = isFinal
        val isWrite = pendingFlag
        return if (isPrimitive || !Modifier.isStatic(field.modifiers)) {
            if (isWrite) {
                if (property.k()) g_2(field, c_2.K(property)) else i_2(field, 0)
            } else {
                if (property.k()) k_2(field, (extra as c1_2).a(), c_2.K(property)) else m_2(field, (extra as c1_2).a(), 0)
            }
        } else if ((source as c1_2).a()) {
            if (isWrite) (if (property.k()) h_2(field) else i_2(field, 1)) else (if (property.k()) l_2(field, (extra as c1_2).a()) else m_2(field, (extra as c1_2).a(), 1))
        } else {
            if (isWrite) i_2(field, 2) else m_2(field, (extra as c1_2).a(), 2)
        }
    }
}
