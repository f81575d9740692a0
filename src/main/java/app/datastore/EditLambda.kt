package app.datastore

/**
 * Runs [transform] on the current preferences and freezes the preferences it returns.
 */
class EditLambda(val transform: suspend (Preferences) -> Preferences) :
    suspend (Preferences) -> Preferences
{

    override suspend fun invoke(preferences: Preferences): Preferences {
        // The cast throws ClassCastException unless transform returns a MutablePreferences; the
        // result is frozen only after transform completes.
        val result = transform(preferences)
        (result as MutablePreferences).frozen.set(true)
        return result
    }
}
