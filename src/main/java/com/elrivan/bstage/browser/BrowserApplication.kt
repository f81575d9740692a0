/*
 * Sets up the process-wide application. It publishes itself through the companion and creates an
 * activity lifecycle tracker bound to a fresh ApplicationState. It then decrypts an environment
 * name and uses it to choose one of two sets of encrypted Firebase settings. The chosen project
 * id, application id and API key are registered as a named FirebaseApp. onTerminate removes the
 * tracker's activity callback registration, and the tracker is kept in a field only for that.
 */
package com.elrivan.bstage.browser

import android.app.Application
import app.core.ApplicationState
import app.util.AppLifecycleTracker
import app.util.AppState
import app.util.AppUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

class BrowserApplication : Application() {
    companion object {
        /**
         * Set at the start of onCreate; because it is lateinit, reading it before then throws.
         */
        lateinit var instance: BrowserApplication
            public set
    }

    /**
     * Kept so onTerminate can reach the tracker; it stays null until onCreate runs.
     */
    private var foregroundDetector: AppLifecycleTracker? = null
    @JvmField var initialized: Boolean = false

    override fun onCreate() {
        super.onCreate()
        instance = this

        val detector = AppLifecycleTracker(this)
        foregroundDetector = detector
        val applicationState = ApplicationState(this)
        detector.state = AppState.None
        detector.applicationState = applicationState
        AppUtils.logError("Became ForegroundDetector init", "max")

        val envJson = AppUtils.aesDecryptor().decrypt(
            "nJPHOUpdU8p+HF3L6X+jWw==",
        )
        // Pick the Firebase project for the build environment
        val isDebug =envJson == "dev" || envJson == "qa"
        // These are declared without values, so each branch below must assign all three exactly
        // once.
        val projectId: String
        val appId: String
        val apiKey: String

        // Only the names "dev" and "qa" choose the first set; any other decrypted value falls to
        // the second.
        if (isDebug) {
            projectId = AppUtils.aesDecryptor().decrypt(
                "PZtEZBasccuJrwDi/GsbMA==",
            )

            appId = AppUtils.aesDecryptor().decrypt(
                 "JiVBimenXG+ltmQIJQ4saoPwh7CGZzuWlN8XW8rlkBs2x+EHHx9kQYlCe6KUwmGm"
                , )

            apiKey = AppUtils.aesDecryptor().decrypt(
                "G0nH+CNv/D0+k1Db2E3s4ec2MM5vgWuAM+bXVJ7YZ02XWgFsTDQxI2D+80M1b+fa",
           )
        } else {
            projectId = AppUtils.aesDecryptor().decrypt(
                "Z3793zBxD1rW5BfSM31TyQ==",
            )

            appId = AppUtils.aesDecryptor().decrypt(
               "pKneoVEvHYGZCS6rTpu0bmXbHQFSK+BXYS3jmKJGgOqXe1XVTiYqEy3LZIqDIKve"


           )

            apiKey = AppUtils.aesDecryptor().decrypt(
                "gPFwATItGPgqCa2LE4MerwSSB6LPDM7Vd2lglTvT3LMVNqi8RJcklVbfAaxfXhVK"
              )
        }

        // The app is registered under the name "secondary", so it does not replace the default
        // FirebaseApp and must be looked up by that name. Values that don't decrypt (an empty
        // application id) leave it unregistered, like a failed registration.
        try {
            val options = FirebaseOptions.Builder()
                .setProjectId(projectId)
                .setApplicationId(appId)
                .setApiKey(apiKey)
                .build()
            // Any exception from building the options or from registering is caught and dropped,
            // so onCreate finishes either way.
            FirebaseApp.initializeApp(this, options, "secondary")
        } catch (_: Exception) {}

    }

    override fun onTerminate() {
        super.onTerminate()
        foregroundDetector?.let {
            it.application.unregisterActivityLifecycleCallbacks(it)
        }
    }
}
