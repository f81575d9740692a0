/*
 * Casts its three arguments to a success flag, the original message and an optional image item;
 * any other types throw ClassCastException.
 */
package app.circle.pm

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem

object MessageImageCallback : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val isSuccess = p1 as Boolean
        val origin = p2 as CirclePrivateMessageItem
        val fileItem = p3 as CirclePrivateMessageItem.ImageItem?
    }
}
