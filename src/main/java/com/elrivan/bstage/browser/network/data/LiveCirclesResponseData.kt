/*
 * Pairs a list of live rooms with a list of circles, both of the same item type.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
data class LiveCirclesResponseData(val liveRooms: ArrayList<LiveCirclesRoomDataItem>, val circles: ArrayList<LiveCirclesRoomDataItem>)
