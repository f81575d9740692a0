/*
 * Hands out LocalBroadcastManager's shared instance for the given context.
 */
package app.util

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object LocalBroadcastManagerHelper {
    @JvmStatic
    fun getInstance(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
}
