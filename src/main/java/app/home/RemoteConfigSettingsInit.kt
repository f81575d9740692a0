/*
 * Sets Firebase Remote Config settings so fetches may happen as often as every 10 seconds.
 */
package app.home

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInit :
    (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(it: FirebaseRemoteConfigSettings.Builder) {
        it.minimumFetchIntervalInSeconds = 10L
    }
}
