/*
 * Carries two on/off settings, and neither flag has a default value.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class PopLiveSettingResponse(
    val enabledParticipantCount: Boolean,
    val enabledBanubaFilter: Boolean
)
