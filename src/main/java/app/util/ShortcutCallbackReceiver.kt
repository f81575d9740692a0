package app.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log

/** Told by the launcher that a stage's shortcut was pinned; the intent carries the stage's URL. */
class ShortcutCallbackReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("ShortcutCallback", "shortcut pinned: " + intent.getStringExtra(EXTRA_URL))
    }

    companion object {
        const val EXTRA_URL = "url"

        /** The sender that the launcher calls once the shortcut for url is pinned. */
        @JvmStatic
        fun getSender(context: Context, url: String): IntentSender {
            val intent = Intent(context, ShortcutCallbackReceiver::class.java).putExtra(EXTRA_URL, url)
            return PendingIntent.getBroadcast(
                context, url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).intentSender
        }
    }
}
