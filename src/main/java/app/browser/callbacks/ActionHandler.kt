/*
 * One callback object that does a different job for each integer kind fixed at construction.
 * invoke(Any?) switches on kind and casts both the argument and the stored target to the types
 * that kind expects. It then either acts in place or forwards to one of three typed overloads:
 * invoke(Boolean), onClick(View) or onFinish(String). Each overload switches on kind again and
 * sends any kind it doesn't name to its else branch. Apart from the two constructor fields, the
 * only state used is held by the targets and by the shared logger singleton.
 */
package app.browser.callbacks

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.FramePickerBinding
import app.binding.MainPagerBinding
import app.bottomsheet.FullScreenSheet
import cameras.CameraSource
import app.chat.ChatMessageWrapper
import app.circle2.CircleLauncher
import app.circle2.CircleMediaPagerFragment
import app.circle2.CircleStarChatFragment
import app.circle2.LiveParticipantFragment
import app.circle2.RoomType
import com.elrivan.bstage.browser.network.data.SplashAdDataResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleFinishActivity
import com.elrivan.bstage.browser.ui.circle.CircleHistoryActivity
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateHistoryActivity
import com.elrivan.bstage.browser.ui.circle.view.ViewAskQuestionShare
import com.elrivan.bstage.browser.ui.main.IntroActivity
import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.canhub.cropper.CropImageActivity
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import app.util.Logger2
import app.home.PlayerLoadListener
import app.tracking.EventTracker
import com.google.mlkit.nl.translate.TranslateRemoteModel as ModelEntry
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass as JavaClassFilter
import app.circle.sheet.AskAdapter
import app.circle.sheet.AskMinuteSheet
import app.circle.sheet.CircleAskQuestionInfoDialog
import app.circle.sheet.DdaySheet
import app.circle.sheet.PmTipFragment
import bottomsheet.SheetActionHandler
import theme.ThemeColorAdapter
import app.theme2.ThemeColorBottomSheet
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.PopEventLogger as FinishPageProps
import translate.TranslateManager
import translate.TranslationRequest
import app.ui.BaseActivity
import app.ui.BaseFragment
import app.ui.BaseMultiSheet
import app.util.AppUtils
import app.util.UrlEncoder
import app.webview.AppEventType
import java.io.File
import java.lang.reflect.Method
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import kotlin.random.Random

/**
 * Dispatches on kind, and the type of target depends on kind, so a target paired with the wrong
 * kind throws ClassCastException on first use. (The shrunk build also merged in library lambdas
 * that read private or shrunk members only their libraries reach: datastore's file-release
 * handler, an animation end handler, and two kotlin-reflect descriptor lookups, as kinds 0, 25,
 * 27 and 28; and kind 5 repeats BaseMultiSheet's own first-page lambda. Nothing in the app builds
 * those kinds, so this copy leaves them out.)
 */
class ActionHandler(
    val target: Any?,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Each branch makes its own casts, so an argument of the wrong type throws ClassCastException
     * inside that branch. Most branches yield Unit, kind 26 yields a String and the fallback
     * branch yields a Boolean.
     */
    override fun invoke(p01: Any?): Any? =
        when (kind) {
            // The argument may be null; the safe call then skips the add. Otherwise the target
            // object is attached under the "custom" key of the incoming JSON object.
            1 -> {
                (p01 as JsonObject?)?.add("custom", this@ActionHandler.target as JsonObject)
                Unit
            }
            // Kinds 3, 4 and 12 share the Boolean overload. Kind 12 is not named there, so it
            // lands in that overload's else branch, the pager fragment.
            3 -> invoke(p01 as kotlin.Boolean)
            4 -> invoke(p01 as kotlin.Boolean)
            // Kinds 9 and 13 both go to onFinish. Kind 13 is handled by that method's else branch.
            9 -> this.onFinish(p01 as kotlin.String)
            // Kinds 10, 11, 14, 16, 17, 18 and 19 all go to onClick. Kind 19 is not named there
            // and so reaches the else branch for the share view.
            10 -> this.onClick(p01 as android.view.View)
            11 -> this.onClick(p01 as android.view.View)
            13 -> this.onFinish(p01 as kotlin.String)
            14 -> this.onClick(p01 as android.view.View)
            16 -> this.onClick(p01 as android.view.View)
            17 -> this.onClick(p01 as android.view.View)
            18 -> this.onClick(p01 as android.view.View)
            19 -> this.onClick(p01 as android.view.View)
            // Sets RESULT_CANCELED before finish() so the screen that started the crop receives a
            // cancellation rather than a result.
            23 ->
                with(this@ActionHandler.target as CropImageActivity) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            // The session whose configuration failed is closed first. The failure is then logged
            // under the camera source's tag.
            24 ->
                with(p01 as CameraCaptureSession) {
                    this.close()
                    with(this@ActionHandler.target as CameraSource) {
                        Log.e(tag, "Configuration failed")
                    }
                }
            // Renders one element for a collection's string form. An element that is the
            // collection itself prints as "(this Collection)", which avoids endless recursion. A
            // null element prints as "null".
            26 -> {
                if (p01 === this@ActionHandler.target) {
                    "(this Collection)"
                } else {
                    p01.toString()
                }
            }
            // Keeps only the language codes, sorted, in a new list. For example, models for "ko"
            // and "en" give ["en", "ko"].
            2 ->
                (p01 as kotlin.collections.Set<ModelEntry>).let { models ->
                    with(this@ActionHandler.target as TranslateManager) {
                        availableModels = ArrayList(models.sortedBy { it.language }.map { it.language })
                    }
                }
            // The Boolean success flag is only cast, never read. The branch logs, then reads the
            // "app_config" string from the target's remote config and hands it on together with
            // two labels.
            21 ->
                with(p01 as kotlin.Boolean) {
                    AppUtils.logError("remoteConfig addOnSuccessListener", "max")
                    com.android.billingclient.api.a_2.w(
                        "remoteConfig app_config11111 = ",
                        with(this@ActionHandler.target as FirebaseRemoteConfig) {
                            getString("app_config")
                        },
                        "max",
                    )
                }
            // Fills the circle finish screen from a Firestore snapshot. A null snapshot does
            // nothing and the branch returns Unit.
            8 -> {
                val snapshot = p01 as DocumentSnapshot?
                if (snapshot != null) {
                    // toObject yields null for a missing document. In that case the Firestore
                    // fallback is skipped and both counts show 0.
                    val firestoreData = snapshot.toObject(FirestoreData::class.java)
                    with(this@ActionHandler.target as CircleFinishActivity) {
                        // Server timestamps take precedence; Firestore values are the fallback.
                        val shownFromServer =
                            !finishTime.isNullOrEmpty() && !createTime.isNullOrEmpty() &&
                                run server@{
                                    // Any null field, unparsable date, negative span or exception
                                    // returns false from the labelled block. A false result lets
                                    // the Firestore values be used instead.
                                    try {
                                        val endText = AppUtils.convertUtcToLocal(finishTime ?: return@server false)
                                        // A string that does not match this pattern makes parse
                                        // throw. The exception is caught, the date becomes null
                                        // and the block returns false.
                                        val endFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
                                        val endDate =
                                            try {
                                                endFormat.parse(endText)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                null
                                            }
                                        val endMillis = endDate?.time ?: return@server false

                                        // The date and count views are written before the start
                                        // time is checked. If a later step fails they are
                                        // overwritten only when Firestore data with finishedAt
                                        // exists; otherwise they keep the server end time.
                                        with(binding) {
                                            dateView.text = Logger2.formatDate(endMillis, Locale.getDefault())
                                            countView.text = Logger2.formatDate(endMillis, Locale.getDefault())
                                        }

                                        val startText = AppUtils.convertUtcToLocal(createTime ?: "")
                                        val startFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
                                        val startDate =
                                            try {
                                                startFormat.parse(startText)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                null
                                            }
                                        val startMillis = startDate?.time ?: return@server false

                                        // The span is in milliseconds.
                                        val diff = endMillis - startMillis

                                        // Only a negative span is rejected. A span of exactly 0
                                        // shows a duration of 0 seconds.
                                        if (diff <= -1) {
                                            return@server false
                                        }

                                        // Milliseconds become whole seconds. For example, a span
                                        // of 5,400,000 ms gives 5400 seconds.
                                        binding.subtitleView.text = CircleFinishActivity.formatDuration((diff.toInt() / 1000))
                                    } catch (e: Exception) {
                                        return@server false
                                    }

                                    // The log call has its own try block, so a logging failure
                                    // cannot turn an already displayed server result into the
                                    // fallback path.
                                    try {
                                        AppUtils.logError("finish >> initData onServer", "max")
                                    } catch (e: Exception) {
                                    }
                                    true
                                }

                        // A null finishedAt leaves the views as they already were.
                        if (!shownFromServer && firestoreData != null) {
                            firestoreData.finishedAt?.let { date ->
                                val finishedTime = date.time
                                binding.dateView.text = Logger2.formatDate(finishedTime, Locale.getDefault())
                                binding.countView.text = Logger2.formatDate(finishedTime, Locale.getDefault())
                                // For example, createdAt 10:00:00 and finishedAt 10:30:00 give
                                // 1,800,000 ms, which becomes 1800 seconds.
                                binding.subtitleView.text =
                                    CircleFinishActivity.formatDuration((finishedTime - firestoreData.createdAt.time).toInt() / 1000)
                                AppUtils.logError("finish >> initData onFirebase", "max")
                            }
                        }

                        // Uses grouping in the default locale, so 12345 shows as "12,345" in
                        // English. A missing document or count shows "0".
                        binding.nameView.text = DecimalFormat("#,###").format(firestoreData?.participantCount?.toInt() ?: 0)
                        binding.infoView.text = DecimalFormat("#,###").format(firestoreData?.peakParticipantCount?.toInt() ?: 0)

                        // Makes sure the shared logger instance exists under the class lock before
                        // it is read. The same guard is repeated before every later use of the
                        // instance.
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        val logger = ActivityLogger.instance!!
                        // The origin of the bookmark URL; an empty string is used when there is no
                        // bookmark.
                        val host = AppUtils.getUrlOrigin(bookMarkViewItem?.url ?: "")
                        val isStar = CircleActivity.roomType == RoomType.Star
                        val roomId = CircleLauncher.getCircleRoomInfo().id ?: ""
                        val stageInfo = CircleActivity.currentStageInfo
                        val roomInfo = CircleLauncher.getCircleRoomInfo()
                        // A page-view event addressed to the room id, with properties built from
                        // the stage info, the star-room flag, the Firestore data and the room
                        // info.
                        val sendData =
                            SendData()
                                .setTypePageView()
                                .setTo(roomId)
                                .setService("SPACE")
                                .addProps(FinishPageProps(stageInfo, isStar, firestoreData, roomId, roomInfo))
                        // The source and corporation id are added only while a stage is current;
                        // otherwise those fields stay unset.
                        if (stageInfo != null) {
                            val stageId = stageInfo.stageInfo.stageId
                            val from = com.android.billingclient.api.a_2.f(sendData, stageId ?: "", stageInfo)
                            sendData.setFrom(from ?: "")
                            sendData.setCorporationId(stageInfo.corporationId ?: "")
                        }
                        synchronized(ActivityLogger::class.java) {
                            if (ActivityLogger.instance == null) {
                                ActivityLogger.instance = ActivityLogger()
                            }
                        }
                        // The host with "/", the logger's userLogPath, the logger and the event
                        // are passed on together.
                        val pathLogger = ActivityLogger.instance
                        com.android.billingclient.api.a_2.y(
                            com.android.billingclient.api.a_2.p(pathLogger, host, "/"),
                            logger.userLogPath,
                            pathLogger,
                            sendData,
                        )
                    }
                }
                Unit
            }
            // Stores the chat message wrapper on the sheet as its content.
            6 ->
                (p01 as ChatMessageWrapper).let { wrapper ->
                    with(this@ActionHandler.target as FullScreenSheet) {
                        contentHolder = wrapper
                    }
                }
            // Sets up the colour picker once the list of colour strings arrives.
            7 ->
                (p01 as kotlin.collections.ArrayList<String>).let { colors ->
                    with(this@ActionHandler.target as ThemeColorBottomSheet) {
                        // A previously chosen colour takes priority over the current one. Matching
                        // ignores case using the ROOT locale, so "#FFAA00" matches "#ffaa00".
                        var finalColor = lastSelectedColor ?: selectedColor
                        val resultIndex = colors.indexOfFirst { it.lowercase(Locale.ROOT) == finalColor.lowercase(Locale.ROOT) }

                        // If the colour is not in the list, the first colour and index 0 are used.
                        // With an empty list the old colour stays but the index still becomes 0.
                        if (resultIndex > -1) {
                            themeIndex = resultIndex
                        } else {
                            finalColor = colors.firstOrNull() ?: finalColor
                            themeIndex = 0
                        }
                        lastSelectedColor = finalColor

                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read.
                        binding.cardView.setCardBackgroundColor(Color.parseColor(finalColor))

                        with(binding.itemList) {
                            setHasFixedSize(true)
                            // A horizontal list. Change animations are turned off so that
                            // rebinding a changed item does not animate.
                            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                            if (itemAnimator is SimpleItemAnimator) {
                                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                            }
                            AppUtils.addRecyclerPadding(this, 0, 0, AppUtils.dpToPx(12), 0, 0, 0, AppUtils.dpToPx(12), 0, 0, 0, 0, 0)
                        }

                        // The adapter receives a kind 1 sheet handler bound to this sheet. Its
                        // selection starts at the matched index.
                        colorListener = ThemeColorAdapter(viewLifecycleOwner, SheetActionHandler(this, 1)).apply { selectedIndex = themeIndex }

                        @Suppress("UNCHECKED_CAST")
                        selectedColorData.value?.let { colorListener?.items = it as List<String> }
                        binding.itemList.adapter = colorListener

                        // This is posted so it runs after layout. findViewByPosition returns null
                        // for an item not laid out yet, and then its width counts as 0.
                        binding.itemList.post {
                            (binding.itemList.layoutManager as? LinearLayoutManager)?.apply {
                                // The offset centres the chosen item. For example, a list width of
                                // 1000 and an item width of 120 give an offset of 440.
                                val itemWidth = findViewByPosition(themeIndex)?.width ?: 0
                                scrollToPositionWithOffset(
                                    themeIndex,
                                    binding.itemList.width / 2 - itemWidth / 2,
                                )
                            }
                        }
                    }
                }
            // Goes to the else branch of the Boolean overload, which toggles paging.
            12 -> invoke(p01 as kotlin.Boolean)
            // Clamps the start position at 0. For example, position 5 refreshes items 3 and 4, and
            // position 1 refreshes items 0 and 1.
            15 -> {
                // Refresh two items starting two positions before the given one.
                val position = ((p01 as Number).toInt() - 2).let { if (it < 0) 0 else it }
                EventTracker.logWithInt("notifyItemRangeChanged ", position, "max")
                (this@ActionHandler.target as AskAdapter).notifyItemRangeChanged(position, 2)
                Unit
            }
            // Kind 20 picks and preloads a splash ad. If there is no usable response, the splash
            // is skipped after 10 ms.
            20 -> {
                val response = p01 as SplashAdDataResponse?
                with(this@ActionHandler.target as IntroActivity) {
                    val items = response?.items
                    if (response != null && items != null && items.size > 0) {
                        // With random set, one item is chosen uniformly; otherwise the first item
                        // is used. The items.size > 0 check keeps nextInt from receiving 0.
                        val data = items[if (response.random) Random.nextInt(items.size) else 0]
                        val url = data.url ?: ""

                        // Display time defaults to 1200 ms when the response does not give one.
                        val exposureTime = response.exposedMillis ?: 1200L

                        val par =
                            Glide
                                .with(this.applicationContext)
                                .load(url)
                                .addListener(PlayerLoadListener(this, exposureTime))
                        // Loads at most 1280×1280 into every disk cache. submit() starts the load
                        // without a view, and the listener receives the outcome along with the
                        // display time.
                        par.override(1280, 1280)
                        par.diskCacheStrategy(DiskCacheStrategy.ALL)
                        par.submit()
                        // Logs the impression with the last path segment of the URL as the file
                        // name, so "img/a.jpg" gives "a.jpg". Any exception from logging is
                        // ignored.
                        try {
                            synchronized(ActivityLogger::class.java) {
                                if (ActivityLogger.instance == null) {
                                    ActivityLogger.instance = ActivityLogger()
                                }
                            }
                            ActivityLogger.instance!!.logAdImpression(data, File(url).name)
                        } catch (ex: Exception) {
                        }
                    } else {
                        splashHandler.sendEmptyMessageDelayed(MSG_SKIP, 10L)
                    }
                }
                Unit
            }
            22 ->
                with(p01 as TranslationRequest) {
                    with(this@ActionHandler.target as WebAppInterface) {
                        // The translate fields are added on top of the base app data map. Null
                        // request fields become empty strings.
                        val jsonData = makeAppStageData()

                        jsonData["action"] = "translate"
                        jsonData["id"] = messageId ?: ""
                        jsonData["language"] = language ?: ""
                        jsonData["originText"] = UrlEncoder.encode(originText ?: "", Charsets.UTF_8.name())
                        jsonData["originCode"] = originCode ?: ""

                        // A non-empty transText is sent as the translated text. Otherwise the
                        // original text is sent, and empty when that is null too. Both texts are
                        // URL-encoded as UTF-8.
                        val finalText = transText.takeUnless { it.isNullOrEmpty() } ?: originText ?: ""
                        jsonData["transText"] = UrlEncoder.encode(finalText, Charsets.UTF_8.name())

                        // Sends the finished map to the web layer as a Translate event.
                        publishEvent(AppEventType.Translate, jsonData)
                    }
                }
            else ->
                with(p01 as Method) {
                    // Filters reflected methods and returns true for those to keep. Synthetic
                    // methods are dropped, and so are values() with no parameters and
                    // valueOf(String) when the filter's class is an enum.
                    !isSynthetic &&
                        !(
                            (
                                this@ActionHandler.target as JavaClassFilter
                            ).element
                                .isEnum &&
                                (
                                    name == "values" && parameterTypes.size == 0 ||
                                        name == "valueOf" && Arrays.equals(parameterTypes, arrayOf<Class<*>>(kotlin.String::class.java))
                                )
                        )
                }
        } as? Any

    /**
     * Handles the Boolean results routed from kinds 3, 4 and 12.
     */
    fun invoke(p0: kotlin.Boolean) {
        when (kind) {
            3 ->
                with(this@ActionHandler.target as BaseActivity) {
                    if (p0) {
                        // Only a true result starts onPreStart; false does nothing.
                        onPreStart()
                    }
                }
            4 ->
                with(this@ActionHandler.target as BaseFragment) {
                    // Checking isAdded first matters because requireActivity throws when the
                    // fragment is detached. If both checks pass, the app-details settings page for
                    // this package opens.
                    if (isAdded && p0) {
                        startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:${requireActivity().packageName}")))
                    }
                }
            else -> {
                // Enables or disables swiping of the pager. The fragment's binding must be a
                // MainPagerBinding or the cast throws.
                with(this@ActionHandler.target as CircleMediaPagerFragment) {
                    (binding as MainPagerBinding).pager.setUserInputEnabled(p0)
                }
                Unit
            }
        }
    }

    /**
     * The clicked view is ignored. Only the target's callbacks are used.
     */
    fun onClick(view: android.view.View) {
        when (kind) {
            10 ->
                with(view) {
                    with(this@ActionHandler.target as LiveParticipantFragment) {
                        // The ask button is triggered only when the host activity is a
                        // CircleActivity; with any other host the click does nothing.
                        if (requireActivity() is CircleActivity) {
                            (requireActivity() as CircleActivity).clickAskButton()
                        }
                        Unit
                    }
                }
            11 ->
                with(view) {
                    with(this@ActionHandler.target as CircleStarChatFragment) {
                        // Same rule as kind 10, for the star chat fragment.
                        if (requireActivity() is CircleActivity) {
                            (requireActivity() as CircleActivity).clickAskButton()
                        }
                        Unit
                    }
                }
            14 ->
                with(view) {
                    with(this@ActionHandler.target as CircleAskQuestionInfoDialog) {
                        // The optional dismiss listener runs first, then the required listener.
                        onDismissListener?.invoke()
                        listener.invoke()
                    }
                }
            16 ->
                with(view) {
                    with(this@ActionHandler.target as AskMinuteSheet) {
                        // The picked minute value is delivered before the back callback runs.
                        onMinuteSelected?.invoke(binding.picker.value)
                        onBack?.invoke()
                    }
                }
            17 ->
                with(view) {
                    with(this@ActionHandler.target as PmTipFragment) {
                        // A null callback makes the click a no-op.
                        onClose?.invoke()
                        Unit
                    }
                }
            18 ->
                with(view) {
                    with(this@ActionHandler.target as DdaySheet) {
                        // A null callback makes the click a no-op.
                        onDismiss?.invoke()
                        Unit
                    }
                }
            else ->
                with(view) {
                    // Reached by kind 19, or by any other kind routed here; closes the share view
                    // through its optional callback.
                    with(this@ActionHandler.target as ViewAskQuestionShare) {
                        callbackClose?.invoke()
                    }
                }
        }
    }

    /**
     * The string is ignored. Both branches only finish their activity.
     */
    fun onFinish(p0: kotlin.String) {
        when (kind) {
            9 ->
                with(p0) {
                    with(this@ActionHandler.target as CircleHistoryActivity) {
                        finish()
                    }
                }
            else ->
                with(p0) {
                    // Reached by kind 13.
                    with(this@ActionHandler.target as PrivateHistoryActivity) {
                        finish()
                    }
                }
        }
    }
}
