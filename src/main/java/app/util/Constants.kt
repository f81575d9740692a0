package app.util

object Constants {
    /** The folder under Downloads that saved media go to. */
    const val APP_FOLDER_NAME = "StageBrowser"
}
