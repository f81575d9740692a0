/*
 * Holds a sent message's id and text, plus an optional parent message id that defaults to null.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

/**
 * 메시지 전송 response 스펙
 */
@Keep
data class RoomChatSendMessageResponse(
    var messageId: String?,
    var message: String?,
    var parent: Parent? = null,
) {
    @Keep
    data class Parent(
        var messageId: String?,
    )
}
