package com.bumptech.glide

import com.elrivan.bstage.browser.network.data.HomeTextResponseData
import java.util.Locale

/** The shrunk build's outlined helpers that home items call under this name. */
object c_2 {
    /** The text in the device language (ko, ja, es, zh-CN, zh-TW), English otherwise or when that is empty. */
    @JvmStatic
    fun Y(text: HomeTextResponseData): String {
        val locale = Locale.getDefault()
        val localized = when (locale.language) {
            "ko" -> text.ko
            "ja" -> text.ja
            "es" -> text.es
            "zh" -> if (locale.country in setOf("TW", "HK", "MO") || locale.script == "Hant") text.zh_TW else text.zh_CN
            else -> text.en
        }
        return if (localized.isNullOrEmpty()) text.en else localized
    }

    /** An image ratio such as "R1280X610" or "F16X9" without its leading kind letter: "1280X610". */
    @JvmStatic
    fun e(ratio: String?): String? =
        if (ratio != null && ratio.isNotEmpty() && ratio[0].isLetter()) ratio.substring(1) else ratio

    /** Objects.equals: both null, or a.equals(b). */
    @JvmStatic
    fun A(a: Any?, b: Any?): Boolean = a == b
}
