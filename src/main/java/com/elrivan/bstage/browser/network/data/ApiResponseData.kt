/*
 * Holds home addresses and resolves the one that matches the device's country.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import app.util.AppUtils

@Keep
data class ApiResponseData(
    val home: String,
    val emoticon: String,
    val countries: HashMap<String, String>?
) {

    /**
     * Falls back from the device country's entry to "US" and then to home, skipping null entries;
     * with only "US" mapped, a "FR" device gets the "US" value.
     */
    fun getConvertHome(): String {
        val country = AppUtils.getDeviceCountry()
        countries?.let {
            if (it.containsKey(country)) {
                it[country]?.let { url ->
                    return url
                }
            }

            if (it.containsKey("US")) {
                it["US"]?.let { url ->
                    return url
                }
            }
        }

        return home
    }
}
