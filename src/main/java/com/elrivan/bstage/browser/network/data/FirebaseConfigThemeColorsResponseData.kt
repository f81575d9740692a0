/*
 * Subclasses ArrayList so an array-shaped reply holds plain strings, with no per-entry structure.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep

@Keep
class FirebaseConfigThemeColorsResponseData : ArrayList<String>()
