/*
 * Keeps a JSON object only as its serialized string, shown by toString.
 */
package com.sendbird.android.config

import com.google.gson.JsonObject

public class UIKitConfiguration(obj: JsonObject) {
    public val jsonPayload: String = obj.toString()

    override fun toString(): String {
        return "UIKitConfiguration(jsonPayload='$jsonPayload')"
    }
}
