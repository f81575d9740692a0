/*
 * URL-encodes strings as UTF-8, and builds comma lists and ampersand-joined key=value strings from
 * collections and maps.
 */
@file:JvmName("StringExtensionsKt")

package com.sendbird.live.internal.util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal fun String?.urlEncodeUtf8(): String? {
    if (this == null) return null
    return try {
        URLEncoder.encode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        null
    }
}

/**
 * Elements whose encoding fails are dropped rather than joined. Commas inside elements are
 * encoded, so ["a,b","c"] gives "a%2Cb,c".
 */
internal fun Collection<String>?.urlEncodeUtf8(): String? =
    this?.mapNotNull { it.urlEncodeUtf8() }?.joinToString(",")

internal fun Map<*, *>.urlEncodeUtf8(): String =
    this.map { entry -> "${entry.key.toString().urlEncodeUtf8()}=${entry.value.toString().urlEncodeUtf8()}" }
        .joinToString(
            separator = "&"
        )

/**
 * Unlike Map.urlEncodeUtf8, keys and values are joined exactly as given, without encoding.
 */
internal fun Map<String, String>.toQueryString(): String =
    entries.joinToString(
        separator = "&",
        transform = { entry -> "${entry.key}=${entry.value}" }
    )
