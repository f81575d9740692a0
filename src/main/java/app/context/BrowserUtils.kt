/*
 * Collects helpers used across the browser app: it opens the Room database, builds and starts UI
 * pieces (live-host fragment, progress dialog, private-message screens, filter lists, media
 * pickers), copies picked content into the cache directory, picks a translation locale, and
 * converts values between DataStore preferences, gRPC status bytes and ExoPlayer metadata
 * decoders. Most helpers are stateless companion functions. Several write to shared static state:
 * BrowserDatabase.instance, ActivityListManager.instance and the CircleActivity fields read by the
 * launched screens. Some instance methods come in pairs that must stay in step: readPreferences
 * and writePreferences, implementsMethod and implementsFunction, and isMetadataMimeType and
 * createDecoder, which accept the same five MIME types.
 */
package app.context

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputConnection
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.emoji2.text.EmojiSpan
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import app.bottomsheet.CircleFilterSheet
import app.circle2.CircleLiveHostFragment
import app.circle2.CircleSharedState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.Preferences.Pair as PreferencePair
import androidx.datastore.preferences.core.mutablePreferencesOf
import com.google.android.exoplayer2.Format as MediaFormat
import app.ui.ActivityListManager
import app.util.AppUtils
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTableDecoder
import com.google.android.exoplayer2.metadata.emsg.EventMessageDecoder
import okio.Buffer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider as ClassPartsProvider
import com.elrivan.bstage.browser.BrowserApplication
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateHistoryActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.circle.utils.FileUtils
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.bumptech.glide.load.Options as RenderConfig
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import com.google.common.eventbus.EventBus
import io.grpc.Status as RpcStatus
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody
import com.google.android.exoplayer2.metadata.icy.IcyDecoder
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import kotlin.reflect.jvm.internal.impl.name.Name
import okhttp3.internal.platform.Platform as LogPlatform
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.PreferencesProto.Value as PreferenceValue
import androidx.datastore.preferences.PreferencesProto.StringSet
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Modality as ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement
import com.bumptech.glide.load.engine.Resource as RenderTarget
import androidx.room.Room
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeSourceElementFactory.RuntimeSourceElement
import com.google.android.exoplayer2.metadata.scte35.SpliceInfoDecoder
import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElementFactory as SourceElementFactory
import androidx.datastore.core.CorruptionException as DataCorruptionException
import com.google.common.eventbus.SubscriberExceptionContext
import app.util.EventTracker
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Collections
import kotlin.jvm.internal.Ref
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Serves as a menu presenter callback, a provider of extra class parts and a runtime source
 * element factory. The provider methods return empty collections, so they add no constructors,
 * supertypes or functions to any class descriptor. The menu callbacks take no action. Instance
 * state is empty, so any instance behaves like any other.
 */
class BrowserUtils() :
    MenuPresenter.Callback,
    ClassPartsProvider,
    SourceElementFactory {

    /**
     * Both secondary constructors ignore their arguments and delegate to the no-argument
     * constructor, so every instance is equivalent whichever constructor built it.
     */
    constructor(variant: Int) : this()

    constructor(variant: Int, argument: Any?) : this()

    /**
     * Lazily builds the single Room database and keeps it in the static BrowserDatabase.instance.
     * Every later call, from any BrowserUtils instance, returns that stored object instead of
     * opening a new database.
     */
    @Synchronized
    fun getDatabase(): BrowserDatabase? {
        if (BrowserDatabase.instance == null) {
            synchronized(BrowserDatabase::class.java) {
                // Uses the application context, so the long-lived database does not keep an
                // activity or fragment alive.
                val context = getAppContext()
                if ("browser-database".isBlank()) {
                    throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                }
                val builder = Room.databaseBuilder(context, BrowserDatabase::class.java, "browser-database")
                // Room chooses among registered migrations by their start and end versions. When
                // the file on disk has an older schema, it runs the needed steps in version order,
                // not in the order they are listed here.
                builder.addMigrations(
                    BrowserDatabase.earlyMigration,
                    BrowserDatabase.middleMigration,
                    BrowserDatabase.latestMigration
                )
                // The result is stored in a static field, so the check above skips the builder on
                // every later call.
                BrowserDatabase.instance = builder.build() as BrowserDatabase
            }
        }
        return BrowserDatabase.instance
    }

    companion object {

        @JvmField
        var sCurrent: BrowserUtils? = null

        @JvmField
        val sInstanceV = BrowserUtils()

        @JvmField
        val sInstanceW = BrowserUtils()

        @JvmField
        val sInstanceX = BrowserUtils()

        @JvmField
        val sInstanceY = BrowserUtils()

        @JvmField
        val sInstanceZ = BrowserUtils()

        @JvmField
        val sInstanceA = BrowserUtils()

        @JvmField
        val sInstanceB = BrowserUtils()

        @JvmField
        val sInstanceC = BrowserUtils()

        @JvmField
        val sInstanceD = BrowserUtils()

        @JvmField
        val sInstanceE = BrowserUtils()

        @JvmField
        val sInstanceF = BrowserUtils()

        @JvmField
        val sInstanceG = BrowserUtils()

        /**
         * Every caller gets the application-wide context instead of a screen context, so objects
         * built from it outlive any single activity.
         */
        @JvmStatic
        fun getAppContext(): Context {
            val ctx = BrowserApplication.instance
            return ctx.applicationContext
        }

        /**
         * Keeps one SupportSQLiteDatabase wrapper in refHolder and replaces it only when it wraps a different
         * database (compared with equals). Repeated calls for the same database therefore return
         * the same holder.
         */
        @Suppress("INVISIBLE_REFERENCE")
        @JvmStatic
        fun getActiveContentFile(refHolder: Ref.ObjectRef<SupportSQLiteDatabase?>, sqLiteDatabase: SQLiteDatabase): SupportSQLiteDatabase {
            // sqlite-framework's wrapper is internal to that library; this is its own helper.
            var cache = refHolder.element as androidx.sqlite.db.framework.FrameworkSQLiteDatabase?
            if (cache == null || !cache.isDelegate(sqLiteDatabase)) {
                cache = androidx.sqlite.db.framework.FrameworkSQLiteDatabase(sqLiteDatabase)
                refHolder.element = cache
            }
            return cache
        }

        /**
         * Handles a deleteSurroundingText request so that an emoji drawn by an EmojiSpan is
         * removed as a whole, never half. It returns true only after it has deleted text itself,
         * telling the caller to skip the default deletion. It returns false, leaving the text
         * untouched, on null arguments, negative lengths, no selection, a non-collapsed selection,
         * an unpaired surrogate in code-point mode, or when no EmojiSpan overlaps the range.
         */
        @SuppressLint("RestrictedApi")
        @JvmStatic
        fun deleteEmojiSpans(
            inputConnection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable != null && inputConnection != null) {
                if (beforeLength < 0 || afterLength < 0) {
                    return false
                }
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Selection methods return -1 when the editable holds no selection at all.
                if (selectionStart != -1 && selectionEnd != -1) {
                    // Only a plain cursor is handled here; deleting around a selected range is
                    // left to the default behaviour.
                    if (selectionStart != selectionEnd) {
                        return false
                    }
                    var start: Int
                    var end: Int
                    if (inCodePoints) {
                        // Walk back over whole code points; an unpaired surrogate gives -1
                        var remaining = Math.max(beforeLength, 0)
                        var index = selectionStart
                        start = -1
                        if (selectionStart >= 0 && editable.length >= selectionStart && remaining >= 0) {
                            var waitingForHighSurrogate = false
                            while (true) {
                                if (remaining == 0) {
                                    start = index
                                    break
                                }
                                index--
                                if (index < 0) {
                                    // Reaching the start of the text completes the walk only when
                                    // no surrogate half is pending. A dangling low surrogate at
                                    // index 0 gives -1.
                                    start = if (waitingForHighSurrogate) -1 else 0
                                    break
                                }
                                val ch = editable[index]
                                if (waitingForHighSurrogate) {
                                    if (!Character.isHighSurrogate(ch)) {
                                        // A low surrogate not preceded by a high one is broken
                                        // text, so start stays -1 and the method returns false
                                        // below.
                                        break
                                    }
                                    remaining--
                                    waitingForHighSurrogate = false
                                    continue
                                }
                                if (!Character.isSurrogate(ch)) {
                                    remaining--
                                    continue
                                }
                                if (Character.isHighSurrogate(ch)) {
                                    // Going backward, a high surrogate met first has no low half
                                    // after it, so it is unpaired and start stays -1.
                                    break
                                }
                                waitingForHighSurrogate = true
                            }
                        }
                        // Walk forward over whole code points; an unpaired surrogate gives -1
                        remaining = Math.max(afterLength, 0)
                        index = selectionEnd
                        val length = editable.length
                        end = -1
                        if (selectionEnd >= 0 && length >= selectionEnd && remaining >= 0) {
                            var waitingForLowSurrogate = false
                            while (true) {
                                if (remaining == 0) {
                                    end = index
                                    break
                                }
                                if (index >= length) {
                                    // Running out of text in the middle of a surrogate pair leaves
                                    // end at -1. Otherwise the range is cut short at the text
                                    // length.
                                    if (!waitingForLowSurrogate) {
                                        end = length
                                    }
                                    break
                                }
                                val ch = editable[index]
                                if (waitingForLowSurrogate) {
                                    if (!Character.isLowSurrogate(ch)) {
                                        break
                                    }
                                    remaining--
                                    index++
                                    waitingForLowSurrogate = false
                                    continue
                                }
                                if (!Character.isSurrogate(ch)) {
                                    remaining--
                                    index++
                                    continue
                                }
                                // Going forward, a low surrogate met first belongs to no pair, so
                                // end stays -1.
                                if (Character.isLowSurrogate(ch)) {
                                    break
                                }
                                index++
                                waitingForLowSurrogate = true
                            }
                        }
                        if (start == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // In character mode the range is only clamped to 0..length, with no
                        // surrogate checks. For example, cursor 2 with beforeLength 5 gives start
                        // 0.
                        start = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // getSpans returns every EmojiSpan that overlaps the start..end range,
                    // including spans that reach past either end.
                    val slices = editable.getSpans(start, end, EmojiSpan::class.java)
                    return if (slices != null && slices.isNotEmpty()) {
                        var deleteFrom = start
                        var deleteTo = end
                        for (slice in slices) {
                            val spanStart = editable.getSpanStart(slice)
                            val spanEnd = editable.getSpanEnd(slice)
                            // Widens the range to the union of the request and every overlapping
                            // span. For example, cursor at 5 with beforeLength 1 requests 4..5; an
                            // emoji span over 3..5 turns this into a delete of 3..5.
                            deleteFrom = Math.min(spanStart, deleteFrom)
                            deleteTo = Math.max(spanEnd, deleteTo)
                        }
                        // Keeps the widened range inside the current text before deleting.
                        deleteFrom = Math.max(deleteFrom, 0)
                        deleteTo = Math.min(deleteTo, editable.length)
                        // Wrapping the delete in a batch edit makes the input method see one
                        // change instead of intermediate states.
                        inputConnection.beginBatchEdit()
                        editable.delete(deleteFrom, deleteTo)
                        inputConnection.endBatchEdit()
                        true
                    } else {
                        false
                    }
                }
                return false
            }
            return false
        }

        /**
         * Creates a live-host fragment and writes the room name, host name and stage id straight
         * onto its effect controller, plus the mode and orientation flag onto the fragment. The
         * caller still has to add the fragment to a container. Nothing is passed through fragment
         * arguments.
         */
        @JvmStatic
        fun createLiveHostFragment(
            liveCircleName: String?,
            hostName: String?,
            stageId: String?,
            previewMode: CircleSharedState,
            portrait: Boolean,
        ): CircleLiveHostFragment {
            AppUtils.logError("CircleLiveHostIvsFragment.init >> $previewMode|| $liveCircleName || $hostName || $stageId", "max")
            val fragment = CircleLiveHostFragment()
            val effectController = fragment.effectController
            effectController.roomName = liveCircleName
            effectController.hostName = hostName
            effectController.stageId = stageId
            fragment.mode = previewMode
            fragment.portrait = portrait
            return fragment
        }

        /**
         * Makes sure the activity carries the lifecycle report fragment. On API 29 and above,
         * injectIfNeededIn runs first. The tag lookup then keeps the activity at one fragment
         * under that tag, whichever path added it.
         */
        @JvmStatic
        fun installLifecycleDispatcher(activity: Activity) {
            if (Build.VERSION.SDK_INT >= 29) {
                ReportFragment.injectIfNeededIn(activity)
            }
            val manager = activity.fragmentManager
            if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                manager.beginTransaction().add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit()
                // Runs the add at once, so a second call right after this one finds the tagged
                // fragment instead of adding a duplicate.
                manager.executePendingTransactions()
            }
        }

        /**
         * Starts PrivateMessageActivity for a result. It first creates the ActivityListManager
         * singleton if needed and passes it PrivateMessageActivity's class through
         * finishActivities. Three values travel as intent extras and the deep-link room id as a
         * fourth. The bookmark and the stage info go through static CircleActivity fields that the
         * opened screen can read.
         */
        @JvmStatic
        fun openPrivateMessage(
            context: FragmentActivity,
            requestCode: Int,
            currentStageId: WebStageInfo?,
            bookMarkItem: BookMarkViewItem?,
            circleId: String?,
            liveCircleItem: LiveCirclesRoomDataItem?,
            deepLinkRoomId: String?
        ) {
            // The null check and the creation sit under one class lock, so concurrent callers end
            // up sharing one manager.
            synchronized(ActivityListManager::class.java) {
                if (ActivityListManager.instance == null) {
                    ActivityListManager.instance = ActivityListManager()
                }
            }
            // The non-null assertion depends on the synchronized block above having set the
            // instance.
            val manager = ActivityListManager.instance!!
            manager.finishActivities(PrivateMessageActivity::class.java)
            val intent = Intent(context, PrivateMessageActivity::class.java)
            intent.putExtra("liveCircleItem", liveCircleItem)
            intent.putExtra("circleId", circleId)
            intent.putExtra("webStageInfo", currentStageId)
            intent.putExtra("deepLinkRoomId", deepLinkRoomId)
            // The bookmark is always overwritten, with null as well. currentStageInfo changes only
            // for a non-null argument, so a null call keeps whatever stage info was stored before.
            CircleActivity.bookMarkItem = bookMarkItem
            if (currentStageId != null) {
                CircleActivity.currentStageInfo = currentStageId
                AppUtils.applyBrandColors(context, currentStageId)
            }
            // The result comes back to the calling activity's onActivityResult under requestCode.
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Works like openPrivateMessage but for PrivateHistoryActivity, passing the chosen message
         * item as an extra. It writes no static CircleActivity fields, and it is started from a
         * PrivateMessageActivity.
         */
        @JvmStatic
        fun openPrivateHistory(
            context: PrivateMessageActivity,
            requestCode: Int,
            info: WebStageInfo?,
            liveCircleItem: LiveCirclesRoomDataItem?,
            item: CirclePrivateMessageItem
        ) {
            synchronized(ActivityListManager::class.java) {
                if (ActivityListManager.instance == null) {
                    ActivityListManager.instance = ActivityListManager()
                }
            }
            val activityListManager = ActivityListManager.instance!!
            activityListManager.finishActivities(PrivateHistoryActivity::class.java)
            val intentList = Intent(context, PrivateHistoryActivity::class.java)
            intentList.putExtra("liveCircleItem", liveCircleItem)
            intentList.putExtra("webStageInfo", info)
            intentList.putExtra("item", item)
            context.startActivityForResult(intentList, requestCode)
        }

        /**
         * Builds a dim progress dialog that the caller must show and dismiss. The layout is
         * inflated through data binding with no parent, so its root is not attached until the
         * dialog takes it as its view.
         */
        @JvmStatic
        fun createProgressDialog(context: Context): AlertDialog {
            val objBrowserApplication = LayoutInflater.from(context)

            val intOrientationObj = DataBindingUtil.inflate<ViewDataBinding>(
                objBrowserApplication,
                R.layout.dialog_progress_dim,
                null,
                false
            )

            val intOrientation = intOrientationObj!!.root

            val intLinkProgressOffset = AlertDialog.Builder(context, R.style.TransparentDialog)
            intLinkProgressOffset.setView(intOrientation)

            val intArgumentOrFirst = intLinkProgressOffset.create()

            val intArgumentOrSelf = intArgumentOrFirst.window

            if (intArgumentOrSelf != null) {
                val intLinkProgressBarLayout = WindowManager.LayoutParams()
                // Copying the current window attributes first means that only width and height
                // change. Gravity, dim and the other values set by the dialog style are kept.
                intLinkProgressBarLayout.copyFrom(intArgumentOrSelf.attributes)

                // WRAP_CONTENT on both sides shrinks the window to the progress view instead of
                // the default dialog width.
                intLinkProgressBarLayout.width = WindowManager.LayoutParams.WRAP_CONTENT
                intLinkProgressBarLayout.height = WindowManager.LayoutParams.WRAP_CONTENT
                intArgumentOrSelf.attributes = intLinkProgressBarLayout
            }

            return intArgumentOrFirst
        }

        @JvmStatic
        fun createFilterItems(): ArrayList<CircleFilterViewItem> {
            return if (!CircleFilterSheet.filterApplied) {
                arrayListOf(
                    CircleFilterViewItem(
                        "B1",
                        "B1",
                        "file:///android_asset/filter-previews/B01.jpg"
                    ),
                    CircleFilterViewItem(
                        "B2",
                        "B2",
                        "file:///android_asset/filter-previews/B02.jpg"
                    ),
                    CircleFilterViewItem(
                        "B3",
                        "B3",
                        "file:///android_asset/filter-previews/B03.jpg"
                    ),
                    CircleFilterViewItem(
                        "B4",
                        "B4",
                        "file:///android_asset/filter-previews/B04.jpg"
                    ),
                )
            } else {
                arrayListOf(
                    CircleFilterViewItem(
                        "Lut_Selfi_Merry",
                        "Milky",
                        "file:///android_asset/bnb-resources/Lut_Selfi_Merry/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_food_MT1",
                        "Warm",
                        "file:///android_asset/bnb-resources/Lut_food_MT1/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_HOT_Dear",
                        "Soft",
                        "file:///android_asset/bnb-resources/Lut_HOT_Dear/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_GrayScale_Time",
                        "Calm",
                        "file:///android_asset/bnb-resources/Lut_GrayScale_Time/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_alaska",
                        "Daily",
                        "file:///android_asset/bnb-resources/Lut_alaska/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_GrayScale_Mono",
                        "Mono",
                        "file:///android_asset/bnb-resources/Lut_GrayScale_Mono/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_vinyl",
                        "vinyl",
                        "file:///android_asset/bnb-resources/Lut_vinyl/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_cardio",
                        "Sunny",
                        "file:///android_asset/bnb-resources/Lut_cardio/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_Brightsnow",
                        "Bright",
                        "file:///android_asset/bnb-resources/Lut_Brightsnow/preview1.png"
                    ),
                    CircleFilterViewItem(
                        "Lut_Canada",
                        "Movie",
                        "file:///android_asset/bnb-resources/Lut_Canada/preview1.png"
                    )
                )

            }
        }

        @JvmStatic
        fun launchImagePicker(mimeType: String?, startForResult: ActivityResultLauncher<Intent>, context: Context?) {
            if (Build.VERSION.SDK_INT >= 33) {
                val intent: Intent
                if (mimeType == "image/* video/*") {
                    intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.setType("*/*")
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                } else {
                    intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.setType("image/*")
                }
                startForResult.launch(intent)
            } else {
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mimeType
                )
                startForResult.launch(intent)

            }
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            return Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
        }

        @JvmStatic
        fun buildTriggerName(tableName: String, triggerType: String): String {
            return "`room_table_modification_trigger_${tableName}_${triggerType}`"
        }

        /**
         * Forwards the event only when the activity's lifecycle is a LifecycleRegistry; for any
         * other owner or lifecycle type the call does nothing.
         */
        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        @JvmStatic
        fun getFileExtension(uri: Uri): String {
            val path = uri.path
            if (path != null) {
                val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
                if (extension != null) {
                    return extension
                }
            }
            return ""
        }

        /**
         * Copies the content behind a URI into the app's cache directory and returns the file with
         * its size, MIME type and name. The first attempt reads the display name and size from the
         * provider and copies through a file descriptor. If anything in that attempt throws, a
         * second attempt copies through openInputStream under a temporary name ending in ext. The
         * result is null when the cursor is null or empty, or when both attempts fail.
         */
        @JvmStatic
        fun copyUriToCache(
            uri: Uri,
            context: Context,
            renameToTemp: Boolean = false,
            ext: String = "png"
        ): FileUtils.FileResult? {
            var cachedPath: FileInputStream? = null
            var writer: FileOutputStream? = null
            return try {

                AppUtils.logError("file>>> $uri", "max")
                val cursor = context.contentResolver.query(uri, null, null, null, null)

                // The return statements inside this block leave copyUriToCache itself. use still
                // closes the cursor, and the finally block below still runs.
                cursor.use { openCursor ->
                    val mimeType: String? = context.contentResolver.getType(uri)
                    if (openCursor == null) {
                        return null
                    }
                    val nameIndex = openCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = openCursor.getColumnIndex(OpenableColumns.SIZE)
                    if (!openCursor.moveToFirst()) {
                        return null
                    }

                    // Keeps only the last path segment of the provider's name; for example,
                    // "../a/b.png" becomes "b.png". This way the copy always lands directly inside
                    // cacheDir.
                    var displayName: String? = openCursor.getString(nameIndex)?.let { File(it).name }
                    val size = openCursor.getLong(sizeIndex).toInt()

                    // Generate a timestamp name if displayName is null, empty or a directory reference, or a temp name is requested
                    if (displayName.isNullOrEmpty() || displayName == "." || displayName == ".." || renameToTemp) {
                        val timestamp = System.currentTimeMillis()
                        // For content URIs the extension comes from the provider's MIME type (for
                        // example image/jpeg gives jpg), with the path extension used when none is
                        // found. Other schemes use only the path extension.
                        val extension = if (uri.scheme == "content") {
                            context.contentResolver.getType(uri)?.let { mime ->
                                MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
                            } ?: getFileExtension(uri)
                        } else {
                            getFileExtension(uri)
                        }

                        displayName = "Temp_${timestamp}.${extension}"
                    }
                    // FileOutputStream truncates an existing file, so a copy with the same name
                    // replaces the earlier cached file.
                    val file = File(
                        context.cacheDir, displayName
                    )

                    val pdp =
                        context.contentResolver.openFileDescriptor(uri, "r")
                    // A failure to open the descriptor throws here and is caught below, which
                    // switches to the stream-based second attempt.
                    val input = ParcelFileDescriptor.AutoCloseInputStream(pdp)
                    cachedPath = input

                    val output = FileOutputStream(file)
                    writer = output
                    val buffer = ByteArray(1024)
                    var read: Int
                    // read returns -1 only at end of stream, so the loop copies every byte in 1 KB
                    // chunks.
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    AppUtils.logError("file>>> $size | $mimeType $displayName", "max")
                    // The reported size is the provider's SIZE column, not a count of the bytes
                    // copied.
                    return FileUtils.FileResult(file, size, mimeType, displayName!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(e.localizedMessage, "file>>> File not found.>>$e")
                try {
                    // The second attempt always uses a timestamp name ending in ext ("png" by
                    // default), whatever the real content type is.
                    val displayName = "Temp_${System.currentTimeMillis()}.$ext"
                    val file = File(
                        context.cacheDir, displayName
                    )
                    val inputStream: InputStream =
                        context.contentResolver.openInputStream(uri) ?: return null
                    var total = 0
                    inputStream.use {
                        val outputStream: OutputStream = FileOutputStream(file)
                        outputStream.use {
                            var length: Int
                            val buffer = ByteArray(1024)
                            // Stops when read returns 0 or -1. total counts the bytes actually
                            // written and is reported as the size.
                            while ((inputStream.read(buffer).also { length = it }) > 0) {
                                total += length
                                outputStream.write(buffer, 0, length)
                            }
                        }
                    }
                    val destinationPath: String = file.absolutePath
                    // The MIME type here is derived from the saved path, so it follows the
                    // extension chosen above.
                    val mimeType = AppUtils.getMimeType(destinationPath)
                    AppUtils.logError("file>>> $mimeType | $total | $displayName", "max")
                    FileUtils.FileResult(file, total, mimeType, displayName)
                } catch (ignored: Exception) {
                    Log.e(e.localizedMessage, "file>>> File not found.>>$e")
                    null
                }
            } finally {
                // Closes the streams opened by the first attempt; the second attempt's streams are
                // closed by their use blocks.
                cachedPath?.close()
                writer?.close()
            }
        }

        @JvmStatic
        fun getPMTranslateLocale(): String {
            try {
                val language = AppUtils.getAppLanguage().lowercase(Locale.ROOT)
                val country = Locale.getDefault().country.lowercase(Locale.ROOT)
                val script = (Locale.getDefault().script ?: "").lowercase(Locale.ROOT)
                AppUtils.logError("getPMTranslateLocales $language, $country, $script", "max")
                val supportLocales = PrivateMessageActivity.supportLocalesResponse
                if (supportLocales != null) {
                    val languageMatches = supportLocales.filter {
                        (it.languageCode ?: "").lowercase(Locale.ROOT)
                            .contains(language.lowercase(Locale.ROOT), ignoreCase = false)
                    }
                    // No language match gives "unknown", and a single match is returned without
                    // looking at the country.
                    if (languageMatches.size <= 1) {
                        if (languageMatches.size > 0) {
                            AppUtils.logError("getPMTranslateLocales r=" + (languageMatches[0].languageCode ?: ""), "max")
                            return languageMatches[0].languageCode ?: ""
                        }
                        AppUtils.logError("getPMTranslateLocales r=unknown", "max")
                        return "unknown"
                    }
                    // The device country narrows the matches. An empty country string is contained
                    // in every code, so every match survives and the first one is returned below.
                    val countryMatches = languageMatches.filter {
                        (it.languageCode ?: "").lowercase(Locale.ROOT).contains(country, ignoreCase = false)
                    }
                    // Example: language zh, country hk, script hant, with supported codes zh-cn
                    // and zh-tw. Neither code contains "hk", so the script selects the exact code
                    // zh-tw. Without a usable script rule, the first language match is returned.
                    if (countryMatches.isEmpty()) {
                        if (language == "zh") {
                            if (script == "hans") {
                                val data = supportLocales.filter {
                                    (it.languageCode ?: "").lowercase(Locale.ROOT) == "zh-cn"
                                }.singleOrNull()
                                if (data != null) {
                                    AppUtils.logError("getPMTranslateLocales r=" + (data.languageCode ?: ""), "max")
                                    return data.languageCode ?: ""
                                }
                            } else if (script == "hant") {
                                val data = supportLocales.filter {
                                    (it.languageCode ?: "").lowercase(Locale.ROOT) == "zh-tw"
                                }.singleOrNull()
                                if (data != null) {
                                    AppUtils.logError("getPMTranslateLocales r=" + (data.languageCode ?: ""), "max")
                                    return data.languageCode ?: ""
                                }
                            }
                        }
                        AppUtils.logError("getPMTranslateLocales r=" + (languageMatches[0].languageCode ?: ""), "max")
                        return languageMatches[0].languageCode ?: ""
                    }
                    val data = countryMatches.firstOrNull()
                    if (data != null) {
                        AppUtils.logError("getPMTranslateLocales r=" + (data.languageCode ?: ""), "max")
                        return data.languageCode ?: ""
                    }
                }
                // Reached when supportLocalesResponse is null.
                AppUtils.logError("getPMTranslateLocales r=unknown", "max")
            } catch (e: Exception) {
                AppUtils.logError("getPMTranslateLocales except $e", "max")
            }
            AppUtils.logError("getPMTranslateLocales except r=unknown", "max")
            return "unknown"
        }

        @JvmStatic
        fun mapModality(kind: ClassKind?): Modality {
            return when (kind) {
                ClassKind.OPEN -> Modality.OPEN
                ClassKind.ABSTRACT -> Modality.ABSTRACT
                ClassKind.SEALED -> Modality.SEALED
                else -> Modality.FINAL
            }
        }
    }

    /**
     * Logs a subscriber failure at SEVERE to a logger named after the EventBus class plus the bus
     * identifier, so each bus gets its own logger. The text names the subscriber method and its
     * first parameter type. Index 0 exists because Guava subscriber methods take exactly one
     * parameter. Nothing is built when SEVERE is not loggable.
     */
    fun logSubscriberException(e: Throwable, context: SubscriberExceptionContext) {
        val name = EventBus::class.java.name
        val identifier = context.eventBus.identifier()
        val logger = Logger.getLogger("$name.$identifier")
        val level = Level.SEVERE
        if (logger.isLoggable(level)) {
            val method = context.subscriberMethod
            logger.log(
                level,
                "Exception thrown by subscriber method ${method.name}(${method.parameterTypes[0].name})" +
                    " on subscriber ${context.subscriber} when dispatching event: ${context.event}",
                e
            )
        }
    }

    fun supportLazyLoad(): Boolean {
        return false
    }

    /**
     * Passes the message unchanged to OkHttp's platform logger at its default level.
     */
    fun setupCardViewTheme(message: String) {
        LogPlatform.get().log(message)
    }

    /**
     * Ignores both arguments and returns the shared immutable empty list, so callers must not add
     * to it.
     */
    fun queryActivities(
        packageManager: PackageManager,
        intent: Intent
    ): List<ResolveInfo> {
        return Collections.emptyList()
    }

    /**
     * Parses a PreferenceMap proto from the stream into typed DataStore preferences. A parse
     * failure is rethrown as a CorruptionException, which DataStore treats as corrupted data
     * rather than a general I/O error.
     */
    fun readPreferences(input: FileInputStream): Preferences {

        val base = try {
            PreferenceMap.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw DataCorruptionException("Unable to parse preferences proto.", e)
        }
        val pairs: Array<PreferencePair<*>> = emptyArray()
        val builder = mutablePreferencesOf()
        val mutablePrefs = pairs.copyOf(0)

        if (mutablePrefs.isNotEmpty()) {
            val first = mutablePrefs[0]
            throw NullPointerException()
        }

        val protoEntries = base.preferencesMap

        // The key type is chosen by the stored value case. For example, an entry "count" holding
        // INTEGER 3 becomes intPreferencesKey("count") set to 3. A null or unset value case is
        // treated as corruption.
        for ((entry, valueProto) in protoEntries) {
            when (valueProto.valueCase) {
                null -> throw DataCorruptionException("Value case is null.")
                PreferenceValue.ValueCase.BOOLEAN -> builder.set(booleanPreferencesKey(entry), valueProto.boolean)
                PreferenceValue.ValueCase.FLOAT -> builder.set(floatPreferencesKey(entry), valueProto.float)
                PreferenceValue.ValueCase.INTEGER -> builder.set(intPreferencesKey(entry), valueProto.integer)
                PreferenceValue.ValueCase.LONG -> builder.set(longPreferencesKey(entry), valueProto.long)
                PreferenceValue.ValueCase.DOUBLE -> builder.set(doublePreferencesKey(entry), valueProto.double)
                PreferenceValue.ValueCase.STRING -> {
                    val stringValue: String = valueProto.string
                    builder.set(stringPreferencesKey(entry), stringValue)
                }
                PreferenceValue.ValueCase.STRING_SET -> {
                    // The string list becomes a set, so duplicate strings in the stored list
                    // collapse into one element.
                    val valuesList = valueProto.stringSet.stringsList
                    builder.set(stringSetPreferencesKey(entry), valuesList.toSet())
                }
                PreferenceValue.ValueCase.VALUE_NOT_SET -> throw DataCorruptionException("Value not set.")
            }
        }

        // The returned preferences get their own copy of the map, so later changes to builder do
        // not reach them.
        return builder.toPreferences()
    }

    fun setDefaultValueNull(obj: Boolean) {
    }

    fun setDefaultTitle(obj: Boolean) {
    }

    fun setTitleVisible(z: Boolean) {
    }

    fun setIconVisible(z: Boolean) {
    }

    /**
     * Wraps the element for runtime reflection. Any JavaElement that is not a ReflectJavaElement
     * fails the cast with ClassCastException.
     */
    override fun source(javaElement: JavaElement): RuntimeSourceElement {
        return RuntimeSourceElement(javaElement as ReflectJavaElement)
    }

    /**
     * Returns true for exactly the five MIME types that createDecoder accepts, and false for null
     * or any other type. Checking here first keeps createDecoder from throwing.
     */
    fun isMetadataMimeType(format: MediaFormat): Boolean {
        val sampleMimeType = format.sampleMimeType
        return "application/id3" == sampleMimeType || "application/x-emsg" == sampleMimeType ||
            "application/x-scte35" == sampleMimeType || "application/x-icy" == sampleMimeType ||
            "application/vnd.dvb.ait" == sampleMimeType
    }

    /**
     * Writes preferences as a PreferenceMap proto, the inverse of readPreferences. Each value is
     * stored under the value case that matches its runtime type, and a set is written as a string
     * set. Any other type throws IllegalStateException before anything is written.
     */
    fun writePreferences(data: Any, output: OutputStream) {
        val prefs = (data as Preferences).asMap()

        val prefsBuilder = PreferenceMap.newBuilder()

        for (entry in prefs.entries) {

            val key = entry.key
            val value = entry.value

            val name: String = key.name

            val valueProto: PreferenceValue
            if (value is Boolean) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.setBoolean(value)
                valueProto = valueBuilder.build()
            } else if (value is Float) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.setFloat(value.toFloat())
                valueProto = valueBuilder.build()
            } else if (value is Double) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.setDouble(value.toDouble())
                valueProto = valueBuilder.build()
            } else if (value is Int) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.setInteger(value.toInt())
                valueProto = valueBuilder.build()
            } else if (value is Long) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.setLong(value.toLong())
                valueProto = valueBuilder.build()
            } else if (value is String) {
                val valueBuilder = PreferenceValue.newBuilder()
                valueBuilder.setString(value)
                valueProto = valueBuilder.build()
            } else {
                if (value !is Set<*>) {
                    throw IllegalStateException("PreferencesSerializer does not support type: " + value!!.javaClass.name)
                }
                val valueBuilder = PreferenceValue.newBuilder()
                val setBuilder = StringSet.newBuilder()
                setBuilder.addAllStrings(value as Set<String>)
                valueBuilder.setStringSet(setBuilder)
                valueProto = valueBuilder.build()
            }

            prefsBuilder.putPreferences(name, valueProto)

        }

        val dp = prefsBuilder.build()

        val messageSize: Int = dp.serializedSize
        // The encoder buffer is sized to the message but capped at 4096 bytes: a 100-byte message
        // gets a 100-byte buffer, a 10,000-byte message gets 4096.
        val bufferSize = if (messageSize > 4096) 4096 else messageSize

        val coded_g = CodedOutputStream.newInstance(output, bufferSize)

        dp.writeTo(coded_g)

        // CodedOutputStream keeps bytes in its own buffer, so without flush the tail of the
        // message would never reach output. The output stream itself stays open for the caller to
        // close.
        coded_g.flush()

    }

    /**
     * Like getSupertypes, getFunctions and getFunctionsNames below, this returns an empty list, so
     * nothing is added to the described class.
     */
    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    override fun getFunctionsNames(classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    /**
     * Returns the same resource, so this transformation leaves every image unchanged.
     */
    fun transform(target: RenderTarget<*>, config: RenderConfig): RenderTarget<*> {
        return target
    }

    /**
     * Encodes a gRPC status as the decimal value of its code in ASCII digits; for example, code
     * value 5 becomes the single byte '5', and value 16 becomes "16". implementsFunction reads
     * this form back.
     */
    fun implementsMethod(value: Serializable): ByteArray {
        val provider = value as RpcStatus
        return provider.code.value().toString().toByteArray(Charsets.US_ASCII)
    }

    /**
     * Decodes one or two ASCII digits back into a gRPC Status. "0" takes the fast path to OK.
     * Indexing Code.values() by number works because the gRPC Code enum is declared in numeric
     * order.
     */
    fun implementsFunction(bs: ByteArray): Any {
        if (bs.size == 1 && bs[0] == 48.toByte()) {
            return RpcStatus.OK
        }
        var offset = 0
        run {
            val tens: Int
            if (bs.size != 1) {
                if (bs.size != 2) {
                    return@run
                }
                val first = bs[0]
                if (first < 48 || first > 57) {
                    return@run
                }
                // The first of two digits gives the tens; for example, "14" gives 10 here plus 4
                // below, which is 14.
                tens = (first - 48) * 10
                offset = 1
            } else {
                tens = 0
            }
            val digit = bs[offset]
            if (digit >= 48 && digit <= 57) {
                val code = digit - 48 + tens
                val statuses = RpcStatus.Code.values()
                // A number past the last code, such as "99", an empty or longer array, or any
                // non-digit byte ends in UNKNOWN with the raw text in its description.
                if (code < statuses.size) {
                    return statuses[code].toStatus()
                }
            }
        }
        return RpcStatus.UNKNOWN.withDescription("Unknown code " + String(bs, Charsets.US_ASCII))
    }

    /**
     * Reads the whole body into memory and returns a new body over that buffer with the same
     * content type and length. The original is closed in finally, even when reading fails, so the
     * copy can be read after the original's source is released.
     */
    fun setPreference(preference: Any?): Any? {
        val body = preference as ResponseBody
        try {
            val buffer = Buffer()
            body.source().readAll(buffer)
            val contentType = body.contentType()
            val contentLength = body.contentLength()
            return buffer.asResponseBody(contentType, contentLength)
        } finally {
            body.close()
        }
    }

    /**
     * Chooses the ExoPlayer metadata decoder for the format's MIME type. Id3Decoder gets no frame
     * predicate, so it decodes every ID3 frame. Any other type, null included, throws
     * IllegalArgumentException; isMetadataMimeType tells callers beforehand which types are
     * accepted.
     */
    fun createDecoder(format: MediaFormat): MetadataDecoder {
        val sampleMimeType: String? = format.sampleMimeType
        return when (sampleMimeType) {
            "application/vnd.dvb.ait" -> {
                AppInfoTableDecoder()
            }

            "application/x-icy" -> {
                IcyDecoder()
            }

            "application/id3" -> {
                Id3Decoder(null)
            }

            "application/x-emsg" -> {
                EventMessageDecoder()
            }

            "application/x-scte35" -> {
                SpliceInfoDecoder()
            }

            else -> {
                throw IllegalArgumentException(
                    EventTracker.concat(
                        "Attempted to create decoder for unsupported MIME type: ",
                        sampleMimeType
                    )
                )
            }
        }
    }

    fun onCleared() {
    }

    fun onValueChanged(id: Int, value: Any?) {
    }

    /**
     * Returns the same array instance, so callers get their filters back unchanged.
     */
    fun filterInputs(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    fun getProviderInfo(info: ResolveInfo): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    /**
     * Returning false reports that this callback did not handle the submenu.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        return false
    }

    /**
     * Reads the package's signatures through the GET_SIGNATURES flag. A package that is not
     * installed makes getPackageInfo throw NameNotFoundException, which is passed on to the
     * caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }
}
