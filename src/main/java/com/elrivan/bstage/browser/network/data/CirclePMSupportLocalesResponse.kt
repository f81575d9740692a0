/*
 * Gives a named, serializable list type whose elements are locale entries holding a code and
 * description.
 */
package com.elrivan.bstage.browser.network.data

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
class CirclePMSupportLocalesResponse : ArrayList<CirclePMSupportLocaleData>(), Serializable
