/*
 * When invoked, calls notifyHugeGapDetected on the held collection; no messages or event source
 * travel with it.
 */
package com.sendbird.android.collection

import kotlin.jvm.internal.Lambda

internal class HugeGapDetected(
    private val collection: BaseMessageCollection
) : Lambda<Unit>(1), (BaseMessageCollection) -> Unit {
    override fun invoke(it: BaseMessageCollection) {
        this@HugeGapDetected.collection.notifyHugeGapDetected()
    }
}
