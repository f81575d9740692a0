/*
 * Updates an existing Host in place, or creates one when the receiver is null.
 */
package com.sendbird.live

import com.sendbird.live.internal.model.HostObject

internal fun Host?.upsert(hostObject: HostObject): Host {
    return this?.apply {
        update(hostObject)
    } ?: Host(hostObject)
}
