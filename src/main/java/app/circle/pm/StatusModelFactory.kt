/*
 * Builds a new StatusModel from the adapter's current chat user id and creator each time it is
 * invoked.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter

class StatusModelFactory(val source: PrivateMessageAdapter) : () -> PrivateMessageAdapter.StatusModel {

    override fun invoke(): PrivateMessageAdapter.StatusModel {
        return PrivateMessageAdapter.StatusModel(source.chatUser?.id, source.creator)
    }
}
