package androidx.recyclerview.widget

import android.content.Intent
import android.provider.Settings
import app.bottomsheet.FullScreenSheet
import app.circle2.BaseCircleLiveFragment
import app.dialog.CircleClickCallback
import app.gesture.ImagePreviewFragment
import app.gesture.ZoomListener
import circle.chat.ImagePreviewHolder

/**
 * The app's merged listener under its shrunk name: [kind] picks the body, and [owner] is cast to
 * the type that body expects. As a zoom listener, kind 0 is an image page in the media pager and
 * kind 1 the single image preview; either way a zoomed-in image keeps the user's drag for panning
 * (the pager may not swipe, the sheet may not be dragged). As a dialog callback, kind 0 is the
 * power-saving notice of a live: its positive button opens the battery saver settings.
 */
class v0_2(@JvmField val owner: Any, @JvmField val kind: Int) : ZoomListener, CircleClickCallback {

    override fun onMove(currentZoom: Float) {
        val unzoomed = currentZoom <= 1f
        when (kind) {
            0 -> {
                val item = (owner as ImagePreviewHolder).item ?: return
                item.isSwipeEnabled = unzoomed
                item.onReady?.invoke(unzoomed)
            }
            else -> {
                val fragment = owner as ImagePreviewFragment
                (fragment.parentFragment as? FullScreenSheet)?.behavior?.isDraggable = unzoomed
            }
        }
    }

    override fun callback(data: Boolean) {
        val fragment = owner as BaseCircleLiveFragment
        if (data && fragment.isAdded) {
            fragment.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
        }
    }
}
