/*
 * Shows a bottom sheet for choosing a theme colour and fills it from remote configuration. When
 * its view is bound, the OK button is tinted with the current theme colours from CircleActivity,
 * and any colour saved before a restart is restored. The sheet then reads the "pop_theme_colors"
 * config value, parses it with Gson and saves it with the current theme colour. It also pushes the
 * parsed value into selectedColorData, whose observer was registered just before. The user's
 * avatar is loaded into the cover image, and the OK button gets its click handler.
 */
package app.theme2

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.binding.ListScreenBinding2
import app.bottomsheet.FunctionObserver
import app.browser.callbacks.ActionHandler
import app.circle.live.SingleEventLiveData
import app.ext.saveThemeColors
import app.ui.BaseBottomSheetDialogFragment
import app.util.ClickHandler
import app.util.PrefKeys
import theme.ThemeColorAdapter
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

class ThemeColorBottomSheet : BaseBottomSheetDialogFragment<ListScreenBinding2>(R.layout.bottom_sheet_pop_theme_setting) {

    companion object {
        const val INITIAL_STATE = 0
    }

    var stageInfo: WebStageInfo? = null
    var selectedColor: String = "#007AFF"  // 默认颜色
    var lastSelectedColor: String? = null  // 记录上次选择的颜色

    var colorListener: ThemeColorAdapter? = null

    var themeIndex: Int = 0

    val selectedColorData = SingleEventLiveData()

    var colorPickedListener: ((String) -> Unit)? = null

    override fun onPrepare(manager: FragmentManager) {}

    override fun onViewBound(savedInstanceState: Bundle?) {
        binding.executePendingBindings()
        // Uses the theme colours held statically by CircleActivity, so the button matches the
        // screen that opened this sheet.
        AppUtils.applyButtonColors(
            binding.buttonOk, CircleActivity.themeColor, CircleActivity.themeTextColor
        )
        // Reads the key written by onSaveInstanceState; on a first launch the bundle is null and
        // the default "#007AFF" stays.
        savedInstanceState?.getString("lastSelectColor")?.let { color ->
            selectedColor = color
        }

        // The observer is registered before the setValue call below, so the parsed config reaches
        // it through this observer.
        selectedColorData.observe(viewLifecycleOwner, FunctionObserver(1, ActionHandler(this, 7)))

        PrefKeys.appName
        val themeColorsJson = Firebase.remoteConfig.getString("pop_theme_colors")
        val firebaseThemeData =
            Gson().fromJson(themeColorsJson, FirebaseConfigThemeColorsResponseData::class.java)!!
        // A null theme colour becomes an empty string before the colours are saved.
        CircleActivity.themeColor.orEmpty().saveThemeColors(firebaseThemeData)
        selectedColorData.setValue(firebaseThemeData)

        // With no stage info or avatar path, Glide is given an empty string.
        Glide.with(this@ThemeColorBottomSheet)
            .load(stageInfo?.user?.avatarImgPath ?: "")
            .into(binding.coverImage)

        binding.buttonOk.setOnClickListener(ClickHandler(this, 4))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // lastSelectedColor may be null, in which case a null string is stored and nothing is
        // restored later.
        outState.putString("lastSelectColor", lastSelectedColor)
        super.onSaveInstanceState(outState)
    }
}
