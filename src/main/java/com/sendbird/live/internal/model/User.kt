/*
 * Gson-mapped user profile whose three fields are mutable and non-null.
 */
package com.sendbird.live.internal.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("nickname") var nickname: String,
    @SerializedName("user_id") var userId: String,
    @SerializedName("profile_url") var profileURL: String
)
