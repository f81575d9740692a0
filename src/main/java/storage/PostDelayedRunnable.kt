package storage

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.d1_2
import androidx.lifecycle.r0_2
import audio.MicrophoneSource
import cameras.CameraSource
import circle.CirclePlayerFragment
import codec.AudioCodec
import codec.StreamClient
import codec.VideoCodec
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleHistoryActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateHistoryActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageThreadActivity
import com.elrivan.bstage.browser.ui.image.ImagePreviewActivity
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.kq.R
import compat.ComponentHolder
import cropper.CropOptions
import cropper.CropRequest
import cropper.GuidelinesMode
import app.binding.RecyclerBaseBinding2 as ActivityMessageThreadBinding
import app.binding.EmptyListBaseBinding as FragmentCirclePlayerBinding
import app.binding.VideoPlayerBinding as FragmentStreamBinding
import descriptors.FunctionDescriptor
import dialogs.BookmarkDialog
import dialogs.SimpleDialog
import encoder.StreamEncoder
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import lifecycleutil.LifecycleHelper
import logging.DebugLog
import messages.SnackbarHelper
import picker.AvatarPickerFragment
import picker.CoverPickerFragment
import reflect.ClassifierHolder
import reflect.MutableProperty0Impl
import reflect.MutableProperty0Setter
import reflect.MutableProperty1Impl
import reflect.MutableProperty1Setter
import reflect.Property0Getter
import reflect.Property0Impl
import reflect.Property1Getter
import reflect.Property1Impl
import reflect.Property2Getter
import reflect.Property2Impl
import reflect.ReturnTypeComputation
import reflect.TypeImpl
import reflect.TypeMapper
import reflectutil.TypeUtils
import sqlite.DatabaseOpenHelper
import sqlite.FrameworkOpenHelper
import stream.BroadcastFragment
import stream.LiveChatFragment
import stream.StreamFragment
import app.tracking.AnalyticsTracker
import types.TypeHolder
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.net.URL

/**
 * Several zero-argument lambdas merged into one class; [kind] selects the body that runs.
 */
class PostDelayedRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {

    fun runAction() {
        when (kind) {
            4 -> {
                // Creating the tracker under the class lock means concurrent callers build at most
                // one instance. The non-null read afterwards relies on that.
                synchronized(AnalyticsTracker::class) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                var url: String? = null
                val bookmark = (target as BookmarkDialog).bookmark
                if (bookmark != null) {
                    url = bookmark.url
                }
                var origin = ""
                try {
                    // A null bookmark or address becomes "", which URL rejects. The catch below
                    // then leaves the origin empty.
                    val parsed = URL(url ?: "")
                    origin = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                    // A missing or malformed address leaves the origin empty.
                }
                tracker.trackSite(target.category, origin)
            }
            5 -> (target as CircleHistoryActivity).getViewModel().selectTab("player")
            6 -> {
                val fragment = target as CirclePlayerFragment
                val activity = fragment.requireActivity()
                val root = (fragment.getBinding() as FragmentCirclePlayerBinding).root
                val message = fragment.getString(R.string.p00274)
                // The message is suppressed only while a CircleActivity is in picture-in-picture
                // mode. Any other host activity always shows it.
                if (activity !is CircleActivity || !activity.isInPictureInPictureMode) {
                    SnackbarHelper.show(root, message)
                }
            }
            7 -> {
                val fragment = target as StreamFragment
                // Skipped once the fragment is detached, because the binding may no longer be
                // usable.
                if (fragment.isAdded) {
                    if (fragment.isVoiceOnly) {
                        (fragment.getBinding() as FragmentStreamBinding).ivType.setImageResource(R.drawable.ico_default_voice_solid_24)
                    } else {
                        (fragment.getBinding() as FragmentStreamBinding).ivType.setImageResource(R.drawable.ico_default_video_solid_24)
                    }
                    val layoutParams = (fragment.getBinding() as FragmentStreamBinding).ivLock.layoutParams
                    val params: ViewGroup.MarginLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                    params.width = a_2.b(1, 116).toInt()
                    (fragment.getBinding() as FragmentStreamBinding).ivLock.layoutParams = params
                    val view: View = (fragment.getBinding() as FragmentStreamBinding).ivLock
                    view.visibility = View.VISIBLE
                }
            }
            9 -> (target as PrivateHistoryActivity).getViewModel().selectTab("player")
            10 -> {
                val fragment = target as LiveChatFragment
                val activity = fragment.requireActivity()
                val root = (fragment.getBinding() as FragmentCirclePlayerBinding).root
                val message = fragment.getString(R.string.p00274)
                if (activity !is CircleActivity || !activity.isInPictureInPictureMode) {
                    SnackbarHelper.show(root, message)
                }
            }
            11 -> (target as SimpleDialog).dismiss()
            12 -> {
                val activity = target as PrivateMessageThreadActivity
                // A destroyed activity gets no update and no scroll.
                if (!activity.isDestroyed) {
                    activity.messageController?.update(1)
                    // Scrolling happens only when autoScroll is set.
                    if (activity.autoScroll) {
                        (activity.getBinding() as ActivityMessageThreadBinding).list.d0(0)
                    }
                }
            }
            13 -> {
                val fragment = target as AvatarPickerFragment
                if (fragment.isAdded) {
                    val launcher = fragment.cropLauncher
                    // With no launcher, nothing runs, including the onPickStart callback.
                    if (launcher != null) {
                        fragment.onPickStart?.invoke()
                        val color = fragment.requireActivity().getColor(R.color.always_2f_90)
                        val guidelines = GuidelinesMode.ON
                        val format = Bitmap.CompressFormat.JPEG
                        val options = CropOptions(
                            true, null, null, 0.0f, 0.0f, 0.0f, guidelines, null, false, false, false,
                            false, false, false, 0, 0.0f, true, 1, 1, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, 0,
                            0, 0, 0, 0, 0, 0, 0, format, 2000, 2000, 3, false, false, 0.0f, 0, null, color,
                            -1835140, -14849, 30
                        )
                        launcher.launch(CropRequest(options))
                    }
                }
            }
            14 -> {
                val fragment = target as CoverPickerFragment
                if (fragment.isAdded) {
                    val launcher = fragment.cropLauncher
                    if (launcher != null) {
                        val color = fragment.requireActivity().getColor(R.color.always_2f_90)
                        val guidelines = GuidelinesMode.ON
                        val format = Bitmap.CompressFormat.JPEG
                        // These options are identical to the avatar ones except for the 19th
                        // argument, which is 2 instead of 1. Unlike the avatar picker, no
                        // onPickStart callback is fired.
                        val options = CropOptions(
                            true, null, null, 0.0f, 0.0f, 0.0f, guidelines, null, false, false, false,
                            false, false, false, 0, 0.0f, true, 1, 2, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, 0,
                            0, 0, 0, 0, 0, 0, 0, format, 2000, 2000, 3, false, false, 0.0f, 0, null, color,
                            -1835140, -14849, 30
                        )
                        launcher.launch(CropRequest(options))
                    }
                }
            }
            15 -> (target as ImagePreviewActivity).finish()
            16 -> {
                (target as MainActivity).mTutorialDialog = null
                DebugLog.d("homeTutorialLiveData dismiss", "rowan")
            }
            17 -> {
                (target as StreamClient).listener.javaClass
            }
            else -> (target as View).invalidate()
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The file producer runs on every call, so each call registers the file afresh.
                val file = (target as SingleProcessStore<*>).produceFile.invoke() as File
                val absolutePath = file.absolutePath
                // The check and the insert share one lock, so two stores racing on the same path
                // cannot both register. Paths are compared in absolute form, so a relative and an
                // absolute spelling of one file still collide. Nothing in this class ever removes
                // a path.
                synchronized(SingleProcessStore.activeFilesLock) {
                    val activeFiles = SingleProcessStore.activeFiles
                    if (!activeFiles.contains(absolutePath)) {
                        activeFiles.add(absolutePath)
                    } else {
                        // A second claim on a path that is already registered fails here instead
                        // of letting two stores share the file.
                        throw IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                    }
                }
                file
            }
            1 -> LifecycleHelper.forOwner(target as d1_2)
            2 -> (target as ComponentHolder).createValue()
            3 -> {
                val openHelper = target as FrameworkOpenHelper
                val name = openHelper.name
                val helper: SQLiteOpenHelper
                // A null name keeps SQLiteOpenHelper's in-memory database, so only named databases
                // are moved to the no-backup directory.
                if (name != null && openHelper.useNoBackupDirectory) {
                    // Database file lives in the no-backup directory.
                    val file = File(openHelper.context.noBackupFilesDir, name)
                    helper = DatabaseOpenHelper(openHelper.context, file.absolutePath, k_2(null as Any?, 28), openHelper.callback, openHelper.allowDataLossOnRecovery)
                } else {
                    helper = DatabaseOpenHelper(openHelper.context, name, k_2(null as Any?, 28), openHelper.callback, openHelper.allowDataLossOnRecovery)
                }
                // Write-ahead logging mirrors the wrapper's flag and is applied before the helper
                // is returned.
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled)
                helper
            }
            // These kinds run only for their side effects and return Unit. Kind 18 reaches the
            // else branch of runAction, so its target must be a View.
            4, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 -> {
                runAction()
                Unit
            }
            8 -> {
                val fragment: Fragment = target as BroadcastFragment
                val context = fragment.requireContext()
                val encoder = StreamEncoder(context, r0_2(), CameraSource(fragment.requireContext()), MicrophoneSource())
                val codecConfig = encoder.codecConfig
                // Each codec choice is paired with its standard MIME type: "video/avc" for H.264
                // and "audio/mp4a-latm" for AAC.
                codecConfig.videoCodec = VideoCodec.H264
                encoder.videoEncoder().mimeType = "video/avc"
                codecConfig.audioCodec = AudioCodec.AAC
                encoder.audioEncoder().mimeType = "audio/mp4a-latm"
                encoder
            }
            19 -> (target as Array<*>).iterator()
            20 -> (target as Iterable<*>).iterator()
            21 -> {
                val computation = target as ReturnTypeComputation
                val callable = computation.callable
                val function = callable.descriptor() as? FunctionDescriptor
                var type: Type? = null
                if (function != null && function.isSuspend) {
                    // A suspend function's real return type is the lower bound of its continuation's type argument.
                    val continuationType = callable.caller().parameterTypes().lastOrNull() as? ParameterizedType
                    if (continuationType != null && continuationType.rawType == Continuation::class.java) {
                        // single() throws unless the continuation has exactly one type argument.
                        val wildcardType = continuationType.actualTypeArguments.single() as? WildcardType
                        if (wildcardType != null) {
                            val lowerBounds = wildcardType.lowerBounds
                            if (lowerBounds != null) {
                                // Only the first lower bound is used. Any mismatch in this shape
                                // leaves the type null.
                                type = lowerBounds.first()
                            }
                        }
                    }
                }
                // Falls back to the caller's declared return type for non-suspend functions, and
                // whenever the continuation shape did not match.
                type ?: computation.callable.caller().returnType
            }
            22 -> Property0Getter(target as Property0Impl)
            23 -> TypeMapper.toJavaType((target as ClassifierHolder).descriptor.defaultType())
            24 -> Property1Getter(target as Property1Impl)
            25 -> Property2Getter(target as Property2Impl)
            26 -> MutableProperty0Setter(target as MutableProperty0Impl)
            27 -> MutableProperty1Setter(target as MutableProperty1Impl)
            28 -> {
                // Throws if the type has no Java type.
                val javaType = ((target as TypeHolder).value as TypeImpl).javaType()!!
                TypeUtils.classOf(javaType)
            }
            else -> {
                val type = target as TypeImpl
                type.resolveClassifier(type.kotlinType)
            }
        }
    }
}
