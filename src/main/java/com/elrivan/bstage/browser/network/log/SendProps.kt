/*
 * Holds the properties attached to a SendData event, with defaults for screen, platform, app
 * version, device id and tier. Each setter writes one field and returns the same instance so that
 * calls can be chained. addValue builds a free-form Gson JsonObject in place. Building an instance
 * with the default dId reads the secure Android ID through the application context, so that
 * context must already be available.
 */
package com.elrivan.bstage.browser.network.log

import android.provider.Settings

import androidx.annotation.Keep

import app.context.BrowserUtils
import com.google.gson.JsonObject

@Keep
data class SendProps(
        var screenId: String = "A_HM",
        var os: String = "android",
        var section: String? = null,
        var appVer: String = "15.16.0",
        var userId: String? = null,
        var userType: String? = null,
        var item: String? = null,
        var value: JsonObject? = null,
        var dId: String = Settings.Secure.getString(BrowserUtils.getAppContext().contentResolver, Settings.Secure.ANDROID_ID),
        var bid: String? = null,
        var tier: String = "thor",
        var targetSpace: String? = null
) {

    // The shrunk build's second names for the chained setters.
    fun setScreenId_2(data: String) = setScreenId(data)
    fun setSection_2(data: String?) = setSection(data)
    fun setUserId_2(data: String?) = setUserId(data)
    fun setUserType_2(data: String?) = setUserType(data)
    fun setItem_2(data: String?) = setItem(data)
    fun setBid_2(data: String?) = setBid(data)

    fun setScreenId(data: String): SendProps {
        screenId = data
        return this
    }

    fun setSection(data: String?): SendProps {
        section = data
        return this
    }

    fun setUserId(data: String?): SendProps {
        userId = data
        return this
    }

    fun setUserType(data: String?): SendProps {
        userType = data
        return this
    }

    fun setItem(data: String?): SendProps {
        item = data
        return this
    }

    /**
     * The JsonObject is created only on the first call; later calls run their block on the same object.
     */
    fun addValue(data: JsonObject.() -> Any?): SendProps {
        if (value == null) {
            value = JsonObject()
        }
        // The block's return value is ignored; properties added to the object inside the block are
        // what end up in value.
        data(value!!)
        return this
    }

    fun setBid(data: String?): SendProps {
        bid = data
        return this
    }


    /**
     * Passing null clears the field.
     */
    fun setTargetSpace(data: String?): SendProps {
        targetSpace = data
        return this
    }
}
