/*
 * Immutable, serializable view model of one domain record, built from a Domains database entity.
 */
package com.elrivan.bstage.browser.ui.webview.model

import androidx.annotation.Keep

import com.elrivan.bstage.browser.database.entity.Domains

import java.io.Serializable

@Keep
data class DomainInfoViewItem(
    val domain: String,
    val isStage: Boolean,
    val created: Long?
) : Serializable {

    /**
     * isStage becomes true only when the entity's value is exactly 1; any other value gives false.
     */
    constructor(item: Domains): this(
        domain = item.domain,
        isStage = item.isStage == 1,
        created = item.created
    )

}
