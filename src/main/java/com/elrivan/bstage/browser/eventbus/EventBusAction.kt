/*
 * Groups mutable status holders: one tracks an image download's id, address, path, error and
 * stage, one tracks a translation download's stage for a language, and one holds a close flag.
 */
package com.elrivan.bstage.browser.eventbus

import androidx.annotation.Keep

class EventBusAction {

    @Keep
    class ImageDownLoadStatus {

        @Keep
        enum class Status {
            READY, START, LOADING, FAIL, SUCCESS
        }

        var itemId: String? = null
        var error: String? = null
        var downId: Long = -1L
        var downUrl: String? = null
        var path: String? = null
        var status: Status = Status.READY
    }

    @Keep
    class TranslateDownLoadStatus {
        var language: String? = null
        var status: ImageDownLoadStatus.Status = ImageDownLoadStatus.Status.READY
    }


    @Keep
    class IAPLoading {
        var isClose: Boolean = false
    }
}
