/*
 * Declares how push and API replies become Command objects, with one shared Gson and a helper that
 * reads text as a JSON object.
 */
package com.sendbird.webrtc.internal.command

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.StringReader

internal interface CommandParser {
    fun parsePushCommand(json: String): Command?
    fun parseApiCommand(request: Request?, json: String): Command?

    companion object {
        val gson = Gson()
    }

    /**
     * Returns null instead of throwing when the text is malformed or its root is not an object,
     * for example "[1]".
     */
    fun parseJson(json: String): JsonObject? =
        try {
            JsonParser.parseReader(StringReader(json)).asJsonObject
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
