package com.elrivan.bstage.browser.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A web domain the browser has met; isStage is 1 for a stage's domain, else 0. */
@Keep
@Entity
data class Domains(
    @PrimaryKey var domain: String,
    var isStage: Int,
    var created: Long
)
