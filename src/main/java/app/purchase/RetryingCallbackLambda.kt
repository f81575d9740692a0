/*
 * Turns the outcome of a pending-payment check into either a final callback or another
 * PendingPaymentCheck.
 */
package app.purchase

import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda
import app.callback.BooleanCallback

/**
 * retryDelay only decides whether to retry at all; the wait is fixed at 10000 ms, and every
 * argument is passed on unchanged.
 */
class RetryingCallbackLambda(
    val retryDelay: Long,
    val host: IapPaymentManager,
    val payload: JsonObject,
    val tag: String,
    val callback: BooleanCallback,
    val persistEnabled: Boolean
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        // Expects a Boolean success flag and a nullable Int error code, and any other type fails
        // the cast.
        val succeeded = p1 as Boolean
        val err = p2 as Int?

        if (succeeded) {
            callback.invoke(true)
            return Unit
        }

        // Check again after 10 s unless retries are off or the error code is -7400017
        if (retryDelay > 0 && (err == null || err != -7400017)) {
            host.handler.postDelayed(
                PendingPaymentCheck(retryDelay, host, payload, tag, callback, persistEnabled),
                10000
            )
        } else {
            callback.invoke(succeeded)
        }
        return Unit
    }
}
