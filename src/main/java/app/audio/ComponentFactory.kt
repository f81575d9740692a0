/*
 * Builds an AppComponents for a given context, usable as a plain function.
 */
package app.audio

import android.content.Context

object ComponentFactory : (Context) -> AppComponents {

    override fun invoke(context: Context): AppComponents =
        AppComponents(context)


}
