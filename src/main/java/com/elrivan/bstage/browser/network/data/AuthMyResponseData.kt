/*
 * Holds one account profile; unlike the Ask Anything types, every field is non-null.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class AuthMyResponseData(
    val avatarImgPath: String,
    val email: String,
    val id: String,
    val nickname: String
)
