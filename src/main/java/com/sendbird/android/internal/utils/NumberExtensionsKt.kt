/*
 * Treats a number as milliseconds when its toString has 13 characters.
 */
package com.sendbird.android.internal.utils

private fun Number.count(): Int = this.toString().length

internal fun Number.isInMilliSec() = this.count() == 13
