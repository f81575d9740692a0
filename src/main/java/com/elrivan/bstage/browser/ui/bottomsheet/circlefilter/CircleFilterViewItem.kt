/*
 * Holds one circle filter choice for display: effect name, label, image asset path, plus mutable
 * none and selected flags.
 */
package com.elrivan.bstage.browser.ui.bottomsheet.circlefilter

import androidx.annotation.Keep

@Keep
data class CircleFilterViewItem(val effectName: String,
                                val displayName: String,
                                val imageAssetPath: String,
                                var isNone: Boolean = false,
                                var isSelected: Boolean = false)
