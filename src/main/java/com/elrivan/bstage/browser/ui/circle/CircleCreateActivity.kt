/*
 * Runs the screen where a user sets up a circle for the bookmarked stage held in CircleActivity's
 * static state, choosing chat or live-host mode, a live orientation, a name and a theme colour.
 * Clicks on the option cards change circleType and orientation, restyle the card borders and
 * recheck whether the start button is enabled. Pressing start either requests audio, camera and,
 * from Android 12, Bluetooth permissions in live mode, or shows a confirmation dialog; both paths
 * hand off to CircleCreateCallback. onCreateBase wires listeners and view-model observers, loads
 * room and live settings, registers a finish receiver that onDestroy removes, and sends a
 * page-view log.
 */
package com.elrivan.bstage.browser.ui.circle

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.SettingsBinding
import app.ui.BaseActivity
import app.ui.TransitionMode
import app.bottomsheet.FunctionObserver
import app.theme2.ThemeColorBottomSheet
import app.circle2.CircleViewModel
import app.circle2.CircleMode
import app.circle2.loadLiveSettings
import app.circle2.Orientation
import app.circle2.CircleCreateCallback
import app.circle2.CircleCreateCallback2
import app.circle2.LoadRoomJob
import app.circle2.SendbirdInitRequest
import app.circle2.FocusChangeListener
import app.circle2.EnterKeyListener
import app.circle3.CircleDialogFragment
import app.receiver.FinishReceiver
import app.util.AppUtils
import app.util.PrefKeys
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.CircleProfileLogAction
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.common.SwitchButton
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.net.URL

/**
 * Handles clicks itself through View.OnClickListener, so every registered view is routed through
 * the single onClick switch on view id.
 */
class CircleCreateActivity : BaseActivity(), View.OnClickListener  {
    /**
     * Scoped to this activity by viewModels(), so the observers set up in onCreateBase and the
     * coroutines launched in viewModelScope share one instance.
     */
    val viewModel: CircleViewModel by viewModels()

    lateinit var binding: SettingsBinding

    // 選択した利用形態
    var circleType = CircleMode.None

    // ライブ時の画面向き
    var orientation = Orientation.None

    var selectedPosition = -1

    /**
     * Read from the "isPrivateMessage" intent extra in onCreateBase; when true the screen switches
     * to a vertical transition.
     */
    var isPrivateMessage: Boolean = false
    /**
     * Passed unchanged to updateRoomTheme in createCircle, so it stays null there unless something
     * assigns it before a chat circle is created.
     */
    var roomLivePlatformType: String? = null



    // リスナー登録
    private val finishReceiver = FinishReceiver(this, 2)

    // 選択した色を保存
    var themeColor = "#ffffff"

    // ライブの権限
    private val audioCameraPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    /**
     * Used instead of audioCameraPermissions from API level S (31) upward; it repeats RECORD_AUDIO
     * and CAMERA so a single request covers everything a live host needs.
     */
    private val bluetoothPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.BLUETOOTH_CONNECT,
    )

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; registering later, for example inside a click, throws.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.all { it.value }
        // Only live-host mode checks the grant result; in any other mode the callback goes
        // straight to createCircle whatever was granted.
        if (circleType == CircleMode.TypeLiveHost) {
            if (allGranted) CircleCreateCallback(this, INITIAL_STATE).invoke(true) // the creatable check answers the platform type, then creates
            else {
                Toast.makeText(this, getString(R.string.p00059), Toast.LENGTH_LONG).show()
            }
        } else{
            createCircle(this)
        }
    }

    /**
     * Start needs a non-empty name plus an orientation in live-host mode, or any chosen mode
     * otherwise; for example live host with name "abc" but Orientation.None stays disabled. Called
     * after every mode, orientation or text change.
     */
    private fun updateStartButtonEnabled() {
        if (circleType == CircleMode.TypeLiveHost) {
            binding.buttonCircleStart.isEnabled = (orientation != Orientation.None) && binding.editInput.text.toString().length > 0
        } else{
            binding.buttonCircleStart.isEnabled = (circleType != CircleMode.None) && binding.editInput.text.toString().length > 0
        }
    }

    companion object{
        /**
         * Passed as the second argument to CircleCreateCallback from both the permission result
         * and the confirmation dialog.
         */
        const val INITIAL_STATE = 0
        /**
         * A chat circle is saved through updateRoomTheme with the typed name, chosen theme colour
         * and the user-count switch state; every other mode starts a SendbirdInitRequest in
         * viewModelScope instead.
         */
        fun createCircle(activity: CircleCreateActivity) {
            // In the chat branch below circleType is TypeChat, so the value passed there is
            // "CHAT".
            val type = if(activity.circleType == CircleMode.TypeLiveHost) "LIVE" else "CHAT"
            if(activity.circleType == CircleMode.TypeChat){
                activity.viewModel.updateRoomTheme(
                    CircleActivity.bookMarkItem,
                    activity.binding.editInput.text.toString(),
                    type,
                    activity.themeColor,
                    activity.binding.switchUserCount.checked,
                    null,
                    null,
                    activity.roomLivePlatformType,
                    null,
                    null,
                    CircleCreateCallback2(activity)
                )
            } else{
                val vm = activity.viewModel
                val booMarkItem = CircleActivity.bookMarkItem
                // The !! requires CircleActivity.bookMarkItem to be set before this point; a null
                // value throws NullPointerException.
                vm.viewModelScope.launch(block = SendbirdInitRequest(booMarkItem!!, vm))
            }
        }
    }


    /**
     * Reads the allowed palette from the "pop_theme_colors" remote-config JSON and keeps the
     * requested colour only if it is in that list, otherwise falls back to the first entry. For
     * example, with ["#ff0000", "#00ff00"], a request of null or "#123456" gives "#ff0000", while
     * "#00ff00" is kept.
     */
    fun applyThemeColor(themeColor: String?) {
        val remoteConfig = Firebase.remoteConfig
        val appName = PrefKeys.appName
        val themeColorStr =
            remoteConfig.getString("pop_theme_colors")
        val colorMap = Gson().fromJson(
            themeColorStr,
            FirebaseConfigThemeColorsResponseData::class.java
        )
        // With an empty palette themeColor keeps its previous value ("#ffffff" initially) and the
        // avatar background is not repainted.
        if (colorMap.size > 0) {
            this.themeColor =
                if (themeColor == null || !colorMap.contains(themeColor)) colorMap[0] else themeColor
            // Color.parseColor throws IllegalArgumentException if the chosen palette entry is not
            // a colour string it understands.
            binding.imageAvatar.setBackgroundColor(Color.parseColor(this.themeColor))
        }
    }

    /**
     * For requests made with CircleActivity.MAX_EMOTIONAL_COLUMN this screen always closes: an OK
     * result with data is forwarded to the caller, and any other result just finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(CircleActivity.MAX_EMOTIONAL_COLUMN==requestCode){
            // Set before finish() so the screen closes without its usual transition animation.
            transitionMode = TransitionMode.NONE
            if (resultCode == RESULT_OK) {
                data?.let { intent ->
                    setResult(RESULT_OK, intent)
                }
            }
            finish()
        }
    }

    override fun onClick(view: View?) {
        // The start button skips this 500 ms debounce and gets a 2000 ms one further down, so a
        // tap while offline only shows the message and does not use up that window.
        if (view?.id != R.id.buttonCircleStart && !debounceClick(view, 500)) return // 同じ処理の連続起動を防ぐ

        when (view?.id) {
            R.id.buttonClose -> {
                finish()
            }

            R.id.buttonCircleStart -> {
                if (!AppUtils.isOnline(this)) {
                    AppUtils.showIfNotInPictureInPicture(
                        this, binding.root, getString(R.string.p00318)
                    )
                } else {
                    // Applied only once the device is online, so the offline warning can be shown
                    // again straight away.
                    if (!debounceClick(view, 2000)) return
                    if (circleType == CircleMode.TypeLiveHost) {
                        // Check permissions
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Either request ends in permissionLauncher's callback, which decides
                            // between creating the circle and showing the denial toast.
                            permissionLauncher.launch(bluetoothPermissions)
                        } else {
                            permissionLauncher.launch(audioCameraPermissions)
                        }

                    } else {
                        // 作成するかどうか確認ダイアログ
                        val dialog =
                            CircleDialogFragment.newInstance(
                                getString(R.string.p00079),
                                getString(R.string.p00080),
                                false,
                                onConfirm = CircleCreateCallback(this, INITIAL_STATE)
                            )
                        // Chat and any other non-live mode go through this confirmation; creation
                        // only starts when the dialog calls its onConfirm callback.
                        dialog.show(supportFragmentManager, "circle_dialog")
                    }
                }
            }

            R.id.cardviewNormalChat -> {
                // Tapping the already-selected chat card clears the mode; in the cards,
                // cardOption2 stands for chat and cardOption1 for live.
                if (circleType != CircleMode.TypeChat) { // 選択
                    circleType = CircleMode.TypeChat
                    binding.cardOption2.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_text_blue))) // ボーダー色変更
                    // Converts 2 dp to whole pixels with rounding; at density 3.0 this is
                    // 2*3.0+0.5 = 6.5, truncated to 6 px, while the 1 dp border gives 3 px.
                    binding.cardOption2.strokeWidth = (2 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption1.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption1.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    // Selecting chat shows layoutGroup3 and hides layoutGroup2, the group that is
                    // shown for live mode.
                    binding.layoutGroup3.visibility = View.VISIBLE
                    binding.buttonCircleStart.setText(R.string.p00078)
                    binding.layoutGroup2.visibility = View.GONE
                } else {// 解除
                    circleType = CircleMode.None
                    binding.cardOption2.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption2.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption1.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption1.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.layoutGroup3.visibility = View.GONE
                    binding.buttonCircleStart.setText(R.string.p00077)
                    binding.layoutGroup2.visibility = View.GONE
                }
                updateStartButtonEnabled()
            }

            R.id.cardviewLive -> {
                // orientation is not reset when modes change, so a previously picked orientation
                // still counts when live mode is selected again.
                if (circleType != CircleMode.TypeLiveHost) { // 選択
                    circleType = CircleMode.TypeLiveHost
                    binding.cardOption2.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption2.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption1.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_text_blue))) // ボーダー色変更
                    binding.cardOption1.strokeWidth = (2 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.buttonCircleStart.setText(R.string.p00081)
                    binding.layoutGroup2.visibility = View.VISIBLE
                } else {// 解除
                    circleType = CircleMode.None
                    binding.cardOption2.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption2.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption1.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption1.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.buttonCircleStart.setText(R.string.p00077)
                    binding.layoutGroup2.visibility = View.GONE
                }
                // Hidden in both branches, so layoutGroup3 is only visible while chat is selected.
                binding.layoutGroup3.visibility = View.GONE
                updateStartButtonEnabled()
            }

            R.id.cardviewVideoPortrait -> {
                // cardOption4 marks portrait and cardOption3 marks landscape; tapping the selected
                // orientation again clears it.
                if (orientation == Orientation.Portrait) {// 解除
                    orientation = Orientation.None
                    binding.cardOption3.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption3.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption4.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption4.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                } else { // 選択
                    orientation = Orientation.Portrait
                    binding.cardOption3.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption3.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption4.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_text_blue))) // ボーダー色変更
                    binding.cardOption4.strokeWidth = (2 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                }

                // The shared logger is created lazily under a class-level lock so two threads
                // cannot both create one; the same pattern repeats before each log call in this
                // class.
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val hostname = try {
                    URL(CircleActivity.bookMarkItem?.url ?: "")
                        .let { "${it.protocol}://${it.host}" }
                } catch (e: Exception) {
                    ""
                }
                // Logged on every tap, both when the orientation is selected and when it is
                // cleared; the last argument is false for portrait and true for landscape.
                logger.logClickToggle(CircleActivity.currentStageInfo, hostname, false)

                updateStartButtonEnabled()
            }

            R.id.cardviewVideoLandscape -> {
                if (orientation == Orientation.Landscape) {// 解除
                    orientation = Orientation.None
                    binding.cardOption3.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption3.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption4.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption4.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                } else { // 選択
                    orientation = Orientation.Landscape
                    binding.cardOption4.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_border_default_a))) // ボーダー色変更
                    binding.cardOption4.strokeWidth = (1 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                    binding.cardOption3.setStrokeColor(ColorStateList.valueOf(getColor(R.color.mode_text_blue))) // ボーダー色変更
                    binding.cardOption3.strokeWidth = (2 * resources.displayMetrics.density + 0.5).toInt() // ボーダー太さを変更
                }

                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val hostname = try {
                    URL(CircleActivity.bookMarkItem?.url ?: "")
                        .let { "${it.protocol}://${it.host}" }
                } catch (e: Exception) {
                    ""
                }
                logger.logClickToggle(CircleActivity.currentStageInfo, hostname, true)

                updateStartButtonEnabled()
            }

            // テーマカラー設定
            R.id.llTheme -> {

                // The sheet starts with the current themeColor preselected and receives the
                // current stage info.
                val dlg = ThemeColorBottomSheet()
                dlg.selectedColor = themeColor
                dlg.stageInfo = CircleActivity.currentStageInfo
                dlg.show(supportFragmentManager, "theme")

                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                val hostname = try {
                    URL(CircleActivity.bookMarkItem?.url ?: "")
                        .let { "${it.protocol}://${it.host}" }
                } catch (e: Exception) {
                    ""
                }
                // Logged when the sheet is opened, not when a colour is picked.
                logger.logThemeChange(null, CircleActivity.currentStageInfo, hostname)
            }

        }
    }

    override fun onCreateBase(savedInstanceState: Bundle?) {
        // インフレートの時にDataBindingを指定
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.getStringExtra("circleId")
        isPrivateMessage = intent?.getBooleanExtra("isPrivateMessage", false) == true
        // Must be set during creation so the vertical transition is in place before the screen is
        // shown.
        if(isPrivateMessage) transitionMode = TransitionMode.VERTICAL
        val primary = CircleActivity.primaryColor
        // The start button and the user-count switch take their colours from CircleActivity's
        // static primary and secondary colours, so those must already be set.
        AppUtils.applyButtonColors(binding.buttonCircleStart, primary, CircleActivity.secondaryColor)

        SwitchButton.setColor(binding.switchUserCount, primary.toColorInt())
        binding.switchUserCount.setOnCheckedChangeListener { _, isChecked ->
        }

        // click listener登録
        binding.layoutGroup3.setOnClickListener(this)
        binding.cardOption2.setOnClickListener(this)
        binding.cardOption1.setOnClickListener(this)
        binding.cardOption4.setOnClickListener(this)
        binding.cardOption3.setOnClickListener(this)
        binding.buttonCircleStart.setOnClickListener(this)
        findViewById<View>(R.id.buttonClose).setOnClickListener(this)

        binding.editInput.setOnFocusChangeListener(FocusChangeListener(0))

        // Every edit rechecks the start button, which keeps it disabled while the name field is
        // empty.
        binding.editInput.addTextChangedListener { text ->
            updateStartButtonEnabled()
        }

        binding.editInput.setOnKeyListener(EnterKeyListener(0))

        // Each view-model stream gets its own CircleCreateCallback, told apart by its second
        // argument, 2 to 6 here and 1 for live settings below.
        viewModel.roomState.observe(this, FunctionObserver(4, CircleCreateCallback(this, 2)))

        viewModel.uploadState.observe(this, FunctionObserver(4, CircleCreateCallback(this, 3)))

        viewModel.circleInfo.observe(this, FunctionObserver(4, CircleCreateCallback(this, 4)))

        viewModel.messageList.observe(this, FunctionObserver(4, CircleCreateCallback(this, 5)))

        viewModel.errorState.observe(this, FunctionObserver(4, CircleCreateCallback(this, 6)))


        val boomMarkItem = CircleActivity.bookMarkItem
        val stageId = boomMarkItem?.stageId
        val user = CircleActivity.currentStageInfo?.user
        val userId = user?.id
        // The saved room is loaded only when both stage id and user id are known; otherwise the
        // palette's default colour is applied at once.
        if (stageId != null && userId != null) {
            val vm = viewModel
            vm.viewModelScope.launch { LoadRoomJob(vm, stageId, userId).run() }
        } else {
            applyThemeColor(null)
        }

        val vm = viewModel
        val bookMarkItem = CircleActivity.bookMarkItem
        val callback = CircleCreateCallback(this, 1)
        // Runs in viewModelScope, and the !! requires CircleActivity.bookMarkItem to be non-null
        // when the coroutine runs, or it throws there.
        vm.viewModelScope.launch { vm.loadLiveSettings(bookMarkItem!!, callback) }

        // リスナー登録
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, IntentFilter("bstage.browser.ACTION_FINISH_CIRCLE_CREATE"))

        // ファーストパーティのPV
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        // PV送信
        val activeDomain = AppUtils.getUrlOrigin(CircleActivity.bookMarkItem?.url ?: "")
        val currentStageInfo = CircleActivity.currentStageInfo
        // Builds a page-view record for this screen; from and corporation id are filled only when
        // stage info exists, with setFrom falling back to "" on a null result.
        val sendData = SendData().apply {
            setTypePageView()
            val appName = PrefKeys.appName
            setTo("S_POP_PC_01")
            setService("SPACE")
            addProps(CircleProfileLogAction(currentStageInfo))
            currentStageInfo?.let { stageInfo ->
                setFrom(a_2.f(this, stageInfo.stageInfo.stageId.orEmpty(), stageInfo) ?: "")
                setCorporationId(stageInfo.corporationId.orEmpty())
            }
        }

        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val dispatchLogger = ActivityLogger.instance
        // Receives the origin of the bookmark URL with "/" and the shared logger's userLogPath
        // along with the page-view record.
        a_2.y(a_2.p(dispatchLogger, activeDomain, "/"), logger.userLogPath, dispatchLogger, sendData)
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in onCreateBase; without it
        // LocalBroadcastManager would keep the receiver, and the activity it was built with, alive
        // after destruction.
        super.onDestroy()
        // レシーバー解除
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
    }
}
