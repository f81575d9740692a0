/*
 * Subclasses ArrayList so an array-shaped reply maps directly onto a list of
 * OfflineRoomThemeColorData entries.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
class FirebaseConfigOfflineRoomThemeColorsResponseData : ArrayList<OfflineRoomThemeColorData>()
