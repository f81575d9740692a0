package app.datastore

import java.util.Collections

/**
 * Copies the given preferences into new mutable preferences, runs [transform] on the copy and returns it.
 */
class CopyPreferencesLambda(val transform: suspend (MutablePreferences) -> Unit) :
    suspend (Preferences) -> Preferences
{

    override suspend fun invoke(preferences: Preferences): Preferences {
        val map = Collections.unmodifiableMap((preferences as MutablePreferences).preferencesMap)
        // toMutableMap copies the entries, so keys that transform adds or removes never change the
        // input preferences.
        val mutablePreferences = MutablePreferences(map.toMutableMap(), false)
        transform(mutablePreferences)
        return mutablePreferences
    }
}
