// Stand-in for Sendbird Chat's push helper (part of the Sendbird Chat stand-in): it hands a push
// token registration's outcome to its handler. No push service is reached.
package com.sendbird.android.push

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.PushRequestCompleteHandler

object SendbirdPushHelper {
    /** A registration's completion: the error, or the token as registered. */
    @JvmStatic fun f(token: String?, handler: PushRequestCompleteHandler, e: SendbirdException?) {
        if (e != null) handler.onError(e) else handler.onComplete(true, token)
    }

    /** The same for a registration answered with a response object (registered when not null). */
    @JvmStatic fun b(token: String?, handler: PushRequestCompleteHandler, response: Any?) {
        handler.onComplete(response != null, token)
    }
}
