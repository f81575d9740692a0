package app.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object ResourceCompatHelper {
    @JvmStatic
    fun getFont(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
