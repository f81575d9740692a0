package ui.layout

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.ViewTreeObserver
import app.binding.ListSectionBinding
import app.binding.RecorderBase
import app.circle.pm.PrivateAudioRecordFragment
import app.circle.sheet.PmTopMenuBottomSheet
import app.tracking.CircleRoomPopupHandler
import app.util.AppUtils
import com.elrivan.bstage.kq.R

/**
 * Global layout listener shared by several popups and screens; [kind] selects the behaviour. (The
 * shrunk build also merged appcompat's own popup listeners in here, as kinds 0 to 3: the cascading
 * and standard menu popups and the spinner and its dropdown, which drive that library's private
 * members; only appcompat reaches them, so this copy leaves them out.)
 */
class LayoutCallback(
    val target: Any,
    val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Kind 4 expects a PrivateAudioRecordFragment and any other kind a PmTopMenuBottomSheet. A
     * target that does not match its kind throws ClassCastException on the
     * first layout pass.
     */
    override fun onGlobalLayout() {
        when (kind) {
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
                AppUtils.logError("onGlobalLayout width = " + (instance.binding as ListSectionBinding).rvItems.getWidth(), "max")
                // The width is read inside the layout callback, after layout has run. Removing the
                // listener afterwards means the list loads only once.
                val width = (instance.binding as ListSectionBinding).rvItems.getWidth()
                instance.loadBookmarkList(CircleRoomPopupHandler(width, instance))
                (instance.binding as ListSectionBinding).rvItems.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
