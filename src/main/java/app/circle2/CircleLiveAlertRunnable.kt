/*
 * A Runnable for a live circle fragment, where mode picks one of three UI actions. Mode 0 fades
 * the cover layout out over 300 ms, but only when elapsedTime is exactly 2000. Mode 1 puts the
 * live-network alert text and icon on the CircleActivity and raises the HOST_LIVE_NETWORK limit
 * alert with a red color. Any other mode calls showLimitAlert for the same type with false. Modes
 * 1 and above swallow every exception, so a fragment that is no longer attached, where
 * requireActivity throws, just does nothing.
 */
package app.circle2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class CircleLiveAlertRunnable(
    private val owner: BaseCircleLiveFragment,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val fo = owner
                // This is an equality test, not a threshold: an elapsedTime of 1999 or 2001 skips
                // the fade.
                if (fo.elapsedTime == 2000L) {
                    val view = fo.binding.layoutCover
                    // A cover that is already fully transparent is left alone; any other cover is
                    // first set to full opacity so the fade always runs from 1 to 0.
                    if (view.alpha > 0.0f) {
                        view.alpha = 1.0f
                        val animatorSet = AnimatorSet()
                        val animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
                        animator.duration = 300L
                        animatorSet.play(animator)
                        animator.start()
                    }
                }
            }
            1 -> {
                try {
                    val fo = owner
                    if (fo.requireActivity() is CircleActivity) {
                        val activity = fo.requireActivity() as CircleActivity
                        val hostInfoView = activity.binding.tvLiveNetworkAlert
                        hostInfoView.text = fo.getString(R.string.p00324)
                        hostInfoView.setTextColor(fo.requireActivity().getColor(R.color.always_white100))
                        hostInfoView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_circle_live_alert, 0, 0, 0
                        )
                        val activity2 = fo.requireActivity() as CircleActivity
                        activity2.showLimitAlert(
                            CircleLimitType.HOST_LIVE_NETWORK,
                            true,
                            fo.requireActivity().getColor(R.color.always_service_red80_a)
                        )
                    }
                } catch (ex: Exception) {
                }
            }
            else -> {
                try {
                    val fo = owner
                    if (fo.requireActivity() is CircleActivity) {
                        val activity = fo.requireActivity() as CircleActivity
                        // Same limit type as mode 1, but with false and no color argument.
                        activity.showLimitAlert(CircleLimitType.HOST_LIVE_NETWORK, false)
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }
}
