/*
 * Tracks one message's origin language, while the translated code and text start null and can be
 * assigned afterwards.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class CirclePMTranslateItem(
    val messageId: String,
    val originLanguageCode: String,
    var translatedLanguageCode: String? = null,
    var translatedMessage: String? = null
)
