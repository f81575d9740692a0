package app.util

import android.content.res.Resources
import android.text.style.LeadingMarginSpan

/**
 * Set over a whole "· text" note: the wrapped lines hang under the text instead of under the
 * bullet.
 */
class AccentSpan : LeadingMarginSpan.Standard(0, (8 * Resources.getSystem().displayMetrics.density).toInt())
