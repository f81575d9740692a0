/*
 * Callable that tells a collection handler a huge gap was detected.
 */
package com.sendbird.android.collection

import com.sendbird.android.handler.BaseMessageCollectionHandler

private val HugeGapNotifier: (BaseMessageCollectionHandler) -> Unit = { it.onHugeGapDetected() }
