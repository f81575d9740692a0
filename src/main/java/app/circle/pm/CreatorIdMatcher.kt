package app.circle.pm

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem

/**
 * Matches a message created by the given user id.
 */
class CreatorIdMatcher(private val userId: String) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // This throws when p1 is not a CirclePrivateMessageItem. A message with no user never
        // matches.
        return ((p1 as CirclePrivateMessageItem).user?.id == userId)
    }
}
