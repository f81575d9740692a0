// Stand-in for Sendbird Chat's params types (not served).
package com.sendbird.android.params

import com.sendbird.android.message.UploadableFileInfo

class MultipleFilesMessageCreateParams(fileInfoList: List<UploadableFileInfo>) : BaseMessageCreateParams() {
    val uploadableFileInfoList: List<UploadableFileInfo> = fileInfoList.toList()
}

sealed class ScheduledBaseMessageCreateParams {
    var scheduledAt: Long = 0L
    var customType: String? = null
    var data: String? = null
}

class ScheduledUserMessageCreateParams(var message: String = "") : ScheduledBaseMessageCreateParams()

class ScheduledFileMessageCreateParams : ScheduledBaseMessageCreateParams() {
    var file: java.io.File? = null
    var fileUrl: String? = null
}

class GroupChannelChangeLogsParams {
    var customTypes: List<String>? = null
    var includeEmpty: Boolean = false
    var includeFrozen: Boolean = true
}
