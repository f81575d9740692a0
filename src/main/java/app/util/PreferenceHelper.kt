package app.util

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/** The app's shared preferences: the file named after the package, as everywhere else in the app. */
object PreferenceHelper {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = getPreferences(context)

    @JvmStatic
    fun defaultPrefs(context: Context): SharedPreferences = getPreferences(context)

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences = getPreferences(context)

    @JvmStatic
    fun getDataHelper(context: Context): SharedPreferences = getPreferences(context)

    /** Keeps the app's own site's login tokens where the My page reads them. */
    @JvmStatic
    fun saveLoginTokens(context: Context, accessToken: String?, refreshToken: String?) {
        getPreferences(context).edit()
            .putString("KEY_MNET_ACCESS_TOKEN", accessToken)
            .putString("KEY_MNET_REFRESH_TOKEN", refreshToken)
            .commit()
    }

    /** Removes the signed-in account's tokens, e-mail and marketing consent. */
    @JvmStatic
    fun clearLoginInfo(context: Context) {
        getPreferences(context).edit()
            .remove("KEY_MNET_ACCESS_TOKEN")
            .remove("KEY_MNET_REFRESH_TOKEN")
            .remove("KEY_MNET_LOGIN_EMAIL")
            .remove("KEY_MNET_MARKETING_AGREE")
            .commit()
    }

    /** The "|"-joined sticker order saved by the sticker sort sheet for this stage and user, or "". */
    @JvmStatic
    fun getStickerOrder(context: Context, stageId: String, userId: String): String =
        getPreferences(context).getString("KEY_STICKER_SORT_DATA" + stageId + userId, "") ?: ""

    /** The "|"-joined hidden sticker ids saved by the sticker sort sheet for this stage and user, or "". */
    @JvmStatic
    fun getHiddenStickers(context: Context, stageId: String, userId: String): String =
        getPreferences(context).getString("KEY_STICKER_HIDDEN_DATA" + stageId + userId, "") ?: ""

    @JvmStatic
    fun loadStreamKey(context: Context): String = getPreferences(context).getString("KEY_STREAM_KEY", "") ?: ""

    /** The folder that holds the camera effects. */
    @JvmStatic
    fun getEffectsPath(context: Context): String = File(context.filesDir, "effects").path
}
