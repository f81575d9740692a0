/*
 * Carries a marketing-consent flag plus creation and update timestamps as strings.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class MnetMarketingResponseData(
    val createdAt: String,
    val marketingAgreement: Boolean,
    val updatedAt: String
)
