/*
 * Removes the file message named by the pair's second element from the host's star fragment, if
 * that fragment exists.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity

class CircleActivityCallbackLambda(
    private val host: CircleActivity
) : (Pair<*, *>) -> Unit {
    override fun invoke(result: Pair<*, *>) {
        host.starFragment?.removeFileMessage(result.second as String)
    }
}
