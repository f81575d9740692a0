// Stand-in for Sendbird Chat's local-cache upsert result (not served).
package com.sendbird.android.internal.caching

import com.sendbird.android.message.BaseMessage

class MessageUpsertResult(val oldMessage: BaseMessage?, val upsertedMessage: BaseMessage) {
    enum class UpsertType { NOTHING, PENDING_CREATED, PENDING_TO_FAILED, FAILED_TO_PENDING, TRANSLATED, SUCCEEDED }
}
