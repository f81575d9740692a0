/*
 * Mutable carrier for an in-app purchase request and its outcome; by default it is non-recurring
 * and unsuccessful, with an unknown error.
 */
package com.elrivan.bstage.browser.ui.webview.model

import androidx.annotation.Keep

@Keep
data class IAPItem(
    var iapProductId: String?,
    var orderNumber: String?,
    var recurring: Boolean = false,
    var response: Boolean = false,
    var responseErrorType: String = ResponseErrorType.IAP_ERROR_UNKNOWN.toString(),
    var shopId: String? = null,
    var checkoutUuid: String? = null
) {
    /**
     * responseErrorType holds one of these constants as its name string, produced by toString.
     */
    @Keep
    enum class ResponseErrorType {
        IAP_ERROR_UNKNOWN,
        IAP_ERROR_PRODUCTID_NOT_FOUND,
        IAP_ERROR_PAYMENT_PENDING,
    }
}
