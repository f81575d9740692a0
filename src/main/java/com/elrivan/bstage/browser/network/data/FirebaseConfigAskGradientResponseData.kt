/*
 * Subclasses ArrayList so an array-shaped reply holds gradient entries, each an id with raw start
 * and end strings.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
class FirebaseConfigAskGradientResponseData : ArrayList<FirebaseConfigAskGradientResponseData.AskGradient>() {
    @Keep
    data class AskGradient(
        val id: String,
        val start: String,
        val end: String,
    )
}
