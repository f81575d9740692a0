// Stand-in for Sendbird Chat's MessagePayloadFilter (not served).
package com.sendbird.android.params.common

class MessagePayloadFilter {
    var includeMetaArray: Boolean = false
    var includeReactions: Boolean = false
    var includeParentMessageInfo: Boolean = false
    var includeThreadInfo: Boolean = false
}
