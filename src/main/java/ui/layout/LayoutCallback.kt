package ui.layout

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.ViewTreeObserver
import androidx.appcompat.widget.j0_2
import androidx.appcompat.widget.k0_2
import androidx.appcompat.widget.p0_2
import androidx.appcompat.widget.s0
import app.binding.ListSectionBinding
import app.binding.RecorderBase
import app.circle.pm.PrivateAudioRecordFragment
import app.circle.sheet.PmTopMenuBottomSheet
import app.tracking.CircleRoomPopupHandler
import app.util.AppUtils
import com.elrivan.bstage.kq.R
import ui.layout.h0_2
import ui.layout.h_2
import ui.layout.i_2
import j0.m0_2
import j0.z0_2
import java.util.ArrayList

/** Global layout listener shared by several popups and screens; [kind] selects the behaviour. */
class LayoutCallback(
    val target: Any,
    val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * kinds 0 to 4 each expect one fixed target type and any other kind expects a
     * PmTopMenuBottomSheet. A target that does not match its kind throws ClassCastException on the
     * first layout pass.
     */
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                // Re-show the cascading popups while their anchor is visible, else dismiss
                val screen = target as i_2
                if (!screen.a()) return
                val items = screen.C
                // Only the first item's flag is checked, and it decides for every item. An empty
                // list does nothing.
                if (items.size > 0 && !(items[0] as h_2).a.S) {
                    val anchor = screen.J
                    // A null anchor is handled the same as a hidden one and dismisses everything.
                    if (anchor != null && anchor.isShown) {
                        (items as ArrayList<h_2>).forEach { it.a.f() }
                    } else {
                        screen.dismiss()
                    }
                }
            }
            1 -> {
                // Re-show the popup while its anchor is visible, else dismiss
                val screen = target as h0_2
                if (!screen.a()) return
                val popup = screen.C
                if (!popup.S) {
                    val anchor = screen.H
                    if (anchor != null && anchor.isShown) {
                        popup.f()
                    } else {
                        screen.dismiss()
                    }
                }
            }
            2 -> {
                // Show the spinner popup if needed, then stop listening
                val value = target as s0
                if (!value.internalPopup.a()) {
                    val first = k0_2.b(value)
                    val second = k0_2.a(value)
                    value.z.l(first, second)
                }
                // Removing the listener makes this branch run once. A null observer skips the
                // removal.
                value.viewTreeObserver?.let { j0_2.a(it, this) }
            }
            3 -> {
                // Dismiss the dropdown when its view is no longer visible, else show it again
                val value = target as p0_2
                val view = value.a0
                val viewMap = z0_2.a
                // Either failing check dismisses. getGlobalVisibleRect also writes the visible
                // area into value.Y.
                if (!m0_2.b(view) || !view.getGlobalVisibleRect(value.Y)) {
                    value.dismiss()
                } else {
                    value.r()
                    value.f()
                }
            }
            4 -> {
                // Once laid out, vibrate briefly and attach the drag listener to the record button
                val av = target as PrivateAudioRecordFragment
                // The layout pass can arrive after the fragment is detached. Past this point
                // requireActivity would throw.
                if (!av.isAdded) return
                run {
                    // The listener is removed first so the vibration and setup below happen once.
                    // A failure here is swallowed so setup still goes ahead.
                    try {
                        var i = av.binding
                        (i as RecorderBase).containerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } catch (ignored: Exception) {
                    }
                }
                val mode = PrivateAudioRecordFragment.DEFAULT_MODE5
                if (!av.isAdded) return
                // From API 31 the vibrator comes from VibratorManager. Older levels use the
                // VIBRATOR_SERVICE lookup.
                if (Build.VERSION.SDK_INT >= 31) {
                    val vibratorManager = av.requireActivity().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibratorManager.defaultVibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    val v = av.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                }
                val recorder = av.recorder
                if (recorder != null) {
                    // Recording starts with the vibration, once the record button is in place.
                    if (!recorder.isRecording) recorder.start()
                }
                if (av.isVoiceMode) {
                    var i = av.binding
                    (i as RecorderBase).iconView.setImageResource(R.drawable.ico_default_voice_solid_24)
                } else {
                    var i = av.binding
                    (i as RecorderBase).iconView.setImageResource(R.drawable.ico_default_video_solid_24)
                }
                var positionBinding = av.binding
                // The x is read after layout so it is the button's final position. The drag
                // listener measures movement from this origin.
                val x = (positionBinding as RecorderBase).containerLayout.x
                val listener = av.touchListener
                listener.originX = x
                run {
                    // Any earlier listener is cleared before the new one is set. Errors are
                    // ignored so the new listener is still attached.
                    try {
                        var i = av.binding
                        (i as RecorderBase).containerLayout.setOnTouchListener(null)
                    } catch (ignored: Exception) {
                    }
                }
                var touchBinding = av.binding
                (touchBinding as RecorderBase).containerLayout.setOnTouchListener(listener)
                // This asks the parent views not to take over the button's touch stream while it
                // is dragged.
                var interceptBinding = av.binding
                (interceptBinding as RecorderBase).containerLayout.requestDisallowInterceptTouchEvent(true)
            }
            else -> {
                // Load the list once the content width is known, then stop listening
                val instance = target as PmTopMenuBottomSheet
                AppUtils.logError("onGlobalLayout width = " + (instance.binding as ListSectionBinding).rvContent.getWidth(), "max")
                // The width is read inside the layout callback, after layout has run. Removing the
                // listener afterwards means the list loads only once.
                val width = (instance.binding as ListSectionBinding).rvContent.getWidth()
                instance.loadBookmarkList(CircleRoomPopupHandler(width, instance))
                (instance.binding as ListSectionBinding).rvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
