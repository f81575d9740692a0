package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields are mutable and non-null, so every user must come with a nickname, id and profile
 * URL.
 */
data class User(
    @b_2("nickname") var nickname: String,
    @b_2("user_id") var userId: String,
    @b_2("profile_url") var profileURL: String
)
