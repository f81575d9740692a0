/*
 * Holds a web stage's theme colors, stage and session identifiers, an optional user profile and an
 * optional corporation id as nested data classes. Every class implements Serializable so the whole
 * tree serializes as one value, and each carries @Keep so code shrinking keeps it.
 */
package com.elrivan.bstage.browser.ui.webview.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WebStageInfo(

    val color: Color,
    var stageInfo: StageInfo,
    val user: User?,

    val corporationId: String?

):Serializable {
    /**
     * buttonColor and buttonTextColor reuse the BrandColor shape of mode and value.
     */
    @Keep
    data class Color(
        val alternateColor: List<AlternateColor>,
        val brandColor: List<BrandColor>,
        val buttonColor: List<BrandColor>,
        val buttonTextColor: List<BrandColor>,
        val subColor: List<SubColor>,
        val subColorEnabled: Boolean
    ):Serializable

    /**
     * All four fields are var, as is WebStageInfo.stageInfo, so equals and hashCode change when
     * they are reassigned.
     */
    @Keep
    data class StageInfo(
        var stageId: String,
        var bid: String,
        var sessionId: String,
        var stageHost: String?
    ):Serializable

    /**
     * Serializing a User succeeds only if the runtime elements of privileges are themselves
     * serializable.
     */
    @Keep
    data class User(
        val authenticates: List<String>,
        val avatarImgPath: String,
        val birthDay: String,
        val birthMonth: String,
        val birthYear: String,
        val countryCallingCode: String,
        val createdAt: String,
        val currency: Currency,
        val email: String,
        val forceAgreement: Boolean,
        val gender: String,
        val id: String,
        val language: String,
        val name: String,
        val nickname: String,
        val occupation: Boolean,
        val phone: String,
        val privileges: List<Any>,
        val status: String,
        val type: String,
        val updatedAt: String
    ):Serializable

    @Keep
    data class SubColor(
        val mode: String,
        val value: String
    ):Serializable

    @Keep
    data class AlternateColor(
        val mode: String,
        val value: String
    ):Serializable

    @Keep
    data class BrandColor(
        val mode: String,
        val value: String
    ):Serializable

    /**
     * Backticks let the property be named 1, which is not a plain Kotlin identifier.
     */
    @Keep
    data class Currency(
        val `1`: String
    ):Serializable
}
