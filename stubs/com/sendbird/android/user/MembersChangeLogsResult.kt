// Stand-in for Sendbird Chat's member change-log result (not served).
package com.sendbird.android.user

class MembersChangeLogsResult(val updatedUsers: List<User>, val hasMore: Boolean, val token: String, val nextRequestMs: Long?)
