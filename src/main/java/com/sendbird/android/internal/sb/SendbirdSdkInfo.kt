/*
 * Describes an SDK by product, platform and version, checks the version against
 * semantic-versioning syntax, and joins all three with slashes in toString.
 */
package com.sendbird.android.internal.sb

import java.util.regex.Pattern

internal data class SendbirdSdkInfo(
    val product: SendbirdProduct,
    val platform: SendbirdPlatform = SendbirdPlatform.ANDROID,
    val version: String
) {
    fun isValidSdkVersion(): Boolean {
        // Semantic versioning pattern
        val semverRegex =
            "^(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-((?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*)(?:\\.(?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*))*))?(?:\\+([0-9a-zA-Z-]+(?:\\.[0-9a-zA-Z-]+)*))?$"
        // Compiled on every call; leading zeros fail, so "1.02.0" is rejected while
        // "4.1.0-beta.1+b7" matches.
        val pattern = Pattern.compile(semverRegex)

        return pattern.matcher(version).matches()
    }

    override fun toString(): String {
        return "${product.value}/${platform.value}/$version"
    }
}
