/*
 * Wraps a Sendbird BaseMessage with mutable translation, reply, attachment and answering flags for
 * one chat entry.
 */
package com.elrivan.bstage.browser.ui.circle.data

import androidx.annotation.Keep
import com.sendbird.android.message.BaseMessage
import java.io.Serializable

@Keep
data class ChatData(
    var useTranslate: Boolean = true,
    var translatedText: String?,
    var baseMessage: BaseMessage?,
    var replyParent: ReplyParent?,
    var fileMessageData: FileMessageData? = null,
    var askAnswering: Boolean = false
) {

    /**
     * Implements Serializable so it can go through java.io serialization.
     */
    @Keep
    data class ReplyParent(var msgTranslate: String?, var isMsgTranslate: Boolean = false) :
        Serializable

}
