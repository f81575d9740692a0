package com.elrivan.bstage.browser.network.log

import android.provider.Settings

import androidx.annotation.Keep

import app.context.BrowserUtils
import com.google.gson.JsonObject as q_2

@Keep
data class SendProps(
        var screenId: String = "A_HM",
        var os: String = "android",
        var section: String? = null,
        var appVer: String = "15.16.0",
        var userId: String? = null,
        var userType: String? = null,
        var item: String? = null,
        var value: q_2? = null,
        var dId: String = Settings.Secure.getString(BrowserUtils.getAppContext().contentResolver, Settings.Secure.ANDROID_ID),
        var bid: String? = null,
        var tier: String = "thor",
        var targetSpace: String? = null
) {

    /**
     * Each setter returns this so calls can be chained.
     */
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
     * The q_2 is created only on the first call; later calls run their block on the same object.
     */
    fun addValue(data: q_2.() -> Unit): SendProps {
        if (value == null) {
            value = q_2()
        }
        data(value!!)
        return this
    }

    fun setBid(data: String?): SendProps {
        bid = data
        return this
    }


    fun setTargetSpace(data: String?): SendProps {
        targetSpace = data
        return this
    }
}
