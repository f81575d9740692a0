package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel

class StatusModelFactory(val source: PrivateMessageAdapter) : () -> PrivateMessageAdapterStatusModel {

    /**
     * Built fresh on each call, so it reflects the current chatUser and creator. A null chatUser
     * gives a null id.
     */
    override fun invoke(): PrivateMessageAdapterStatusModel {
        return PrivateMessageAdapterStatusModel(source.chatUser?.id, source.creator)
    }
}
