package anim

import android.view.animation.Animation
import com.elrivan.bstage.browser.ui.more.MoreActivity

/**
 * The More screen's animations: kind 0 is the exit slide, at whose end the screen closes without
 * a further transition; kind 1 is the content fade-in, which needs nothing at its ends.
 */
class MoreAnimationListener(private val activity: MoreActivity, private val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        if (kind == 0) {
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }
}
