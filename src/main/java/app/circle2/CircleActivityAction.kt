/*
 * Runs one activity step chosen by type: type 1 only reads chatView, while 0 and every other value
 * call finishWithTypeTwo on the activity.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity

class CircleActivityAction(private val activity: CircleActivity, private val type: Int) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> activity.finishWithTypeTwo()
            1 -> {
                activity.chatView
            }
            else -> {
                activity.finishWithTypeTwo()
            }
        }
    }
}
