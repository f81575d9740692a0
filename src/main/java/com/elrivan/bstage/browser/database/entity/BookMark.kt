package com.elrivan.bstage.browser.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved stage: its page, login tokens and place in the list (lowest sort first). */
@Keep
@Entity
data class BookMark(
    var imgUrl: String?,
    var name: String?,
    var url: String?,
    var lastViewTime: Long,
    var created: Long,
    var accessToken: String?,
    var refreshToken: String?,
    var stageId: String?,
    var sort: Int
) {
    /** Outside the constructor: a new row has 0 and the database assigns the id. */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
