/*
 * Describes one terms entry by id, title and type, plus required and usage flags.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class MyTermsListResponseData(
    val id: String,
    val required: Boolean,
    val title: String,
    val type: String,
    val useContent: Boolean,
    val useSignupAgreement: Boolean

)
