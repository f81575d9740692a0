package com.elrivan.bstage.browser.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One search the user ran, newest first by created. */
@Keep
@Entity
data class RecentSearch(
    var search: String?,
    var created: Long
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
