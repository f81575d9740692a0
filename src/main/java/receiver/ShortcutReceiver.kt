package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Told by the launcher that a home-screen shortcut was pinned; hands itself to onPinned. */
class ShortcutReceiver(private val onPinned: (Any?) -> Any?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onPinned(this)
    }
}
