package com.bumptech.glide

import com.elrivan.bstage.browser.network.data.HomeTextResponseData
import java.util.Locale

/** The program's outlined helpers (not part of Glide): equality and the home screen's texts. */
object c_2 {
    /** a equals b, nulls included. */
    @JvmStatic
    fun A(a: Any?, b: Any?): Boolean = a == b

    /** The text in the device language: ko, ja, es, zh-TW (Taiwan, Hong Kong, Macao), zh-CN, else en. */
    @JvmStatic
    fun Y(text: HomeTextResponseData): String {
        val locale = Locale.getDefault()
        return when (locale.language) {
            "ko" -> text.ko
            "ja" -> text.ja
            "es" -> text.es
            "zh" -> if (locale.country in setOf("TW", "HK", "MO") || locale.script == "Hant") text.zh_TW else text.zh_CN
            else -> text.en
        }
    }

    /** An image ratio with the server's "R" prefix dropped: "R1280X610" gives "1280X610". */
    @JvmStatic
    fun e(ratio: String): String = ratio.removePrefix("R")
}
