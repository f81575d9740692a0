/*
 * Holds an optional currency code and price amount in micros, both as strings.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class IAPPriceInfo(
    var priceCurrencyCode: String? = null,
    var priceAmountMicros: String? = null
)
