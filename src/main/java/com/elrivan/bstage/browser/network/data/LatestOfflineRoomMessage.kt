/*
 * Summarizes a latest message by type, write time and optional emoticon item, and is
 * Java-serializable.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LatestOfflineRoomMessage(val type:String?, val writtenAt: String?, var emoticonPath: EmoticonResponseData.Item? = null): Serializable
