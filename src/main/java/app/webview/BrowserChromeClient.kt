/*
 * Handles WebView chrome callbacks for either a WebViewActivity or a WebViewFragment host,
 * choosing behaviour by the mode each constructor sets. Fullscreen video goes through
 * onShowCustomView. It wraps the page's view in a TouchBlockerLayout on the window's decor view,
 * hides system UI through setFullscreen and switches to sensor orientation, and onHideCustomView
 * undoes those steps and restores the saved orientation. File inputs go through onShowFileChooser.
 * It first checks SDK-specific media and camera permissions, then stores the page's callback on
 * the host and launches a chooser that offers both a picker and a camera capture. customView is
 * the shared state marking an active fullscreen view, so a second show while one is active is
 * refused.
 */
package app.webview

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.util.PermissionHelper
import app.textsearch.StringUtils
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.WebViewFragment

/**
 * There is no primary constructor, so each secondary constructor must set mode, host and activity
 * itself.
 */
class BrowserChromeClient : WebChromeClient {
    /**
     * Typed as Any and cast at each use to the type that mode selects, so mode and host must
     * always agree.
     */
    val host: Any
    /**
     * 0 when built from a WebViewActivity, 1 from a WebViewFragment; every when block treats any
     * value other than 0 as the fragment case.
     */
    val mode: Int
    /**
     * Window owner whose decor view receives the fullscreen container and whose requested
     * orientation is changed and later restored.
     */
    val activity: FragmentActivity
    /**
     * Requested orientation captured when fullscreen starts and written back when it ends.
     */
    var originalOrientation: Int = 0
    /**
     * Set while a fullscreen view is showing and cleared on hide; show and hide both test it as
     * the active flag, and setFullscreen applies system UI flags through it.
     */
    var customView: View? = null
    /**
     * Kept from onShowCustomView so onHideCustomView can report the dismissal to WebView.
     */
    var customViewCallback: CustomViewCallback? = null
    /**
     * Wrapper added to the decor view; removing it removes the video view along with it.
     */
    var fullscreenContainer: TouchBlockerLayout? = null
    /**
     * -1 is MATCH_PARENT for width and height, so the container fills the decor view and the video
     * fills the container; one instance serves both addView calls.
     */
    val fullscreenLayoutParams = FrameLayout.LayoutParams(-1, -1)

    constructor(activity: WebViewActivity) {
        mode = 0
        host = activity
        this.activity = activity
    }

    constructor(fragment: WebViewFragment) {
        mode = 1
        host = fragment
        // requireActivity throws if the fragment is not attached, so this constructor must run
        // after attachment; the activity is captured once and never refreshed.
        activity = fragment.requireActivity()
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // A blank 10x10 bitmap replaces the default poster WebView would otherwise draw before a
        // video starts.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        try {
            // Exceptions from logging are swallowed so they never escape this callback.
            AppUtils.log("onConsoleMessage ::: ${consoleMessage?.message()}", "max")
        } catch (_: Exception) {
        }
        // Returns the base result rather than true, leaving WebView's default handling of the
        // message in place.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onHideCustomView() {
        when (this.mode) {
            0 -> {
                // Teardown is skipped when the activity is destroyed or nothing is showing, so a
                // repeated hide does nothing.
                if ((!(host as WebViewActivity).isDestroyed && this.customView != null)) {
                    // Runs before customView is cleared, because setFullscreen resets system UI
                    // visibility through customView and would miss the view once it is null.
                    setFullscreen(false)
                    val decorView: FrameLayout =
                        this.activity.window.decorView as FrameLayout
                    // Removing the wrapper also takes the video view out of the window.
                    decorView.removeView(this.fullscreenContainer)
                    this.fullscreenContainer = null
                    this.customView = null
                    if (this.customViewCallback != null) {
                        // Notifies WebView that the host dismissed the custom view.
                        this.customViewCallback!!.onCustomViewHidden()
                    }
                    // Undoes the switch to sensor orientation made when fullscreen began.
                    this.activity.requestedOrientation = originalOrientation
                    return
                }
                return
            }

            else -> {
                // The fragment case checks isDetached instead of isDestroyed; otherwise it tears
                // down in the same order as the activity branch.
                if ((!(host as WebViewFragment).isDetached && this.customView != null)) {
                    setFullscreen(false)
                    val decorView: FrameLayout =
                        this.activity.window.decorView as FrameLayout
                    decorView.removeView(this.fullscreenContainer)
                    this.fullscreenContainer = null
                    this.customView = null
                    customViewCallback!!.onCustomViewHidden()
                    this.activity.requestedOrientation = originalOrientation
                    return
                }
                return
            }
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // A null request leaves resources null, which skips the loop and goes straight to the base
        // call.
        val resources: Array<String>? = request?.getResources()
        if (resources != null) {
            for (resource in resources) {
                // Only the protected media identifier is granted, and only that one resource even
                // when others are listed; e.g. a request for VIDEO_CAPTURE and PROTECTED_MEDIA_ID
                // is granted just PROTECTED_MEDIA_ID.
                if ("android.webkit.resource.PROTECTED_MEDIA_ID" == resource) {
                    request?.grant(arrayOf(resource))
                    // Returning here keeps the base class from handling the request a second time.
                    return
                }
            }
        }
        // Requests that do not include the protected media resource fall back to the base class.
        super.onPermissionRequest(request)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (mode) {
            0 -> {
                // The base call comes first, then progress is logged through the host's own
                // logging method, whose name differs by host type.
                super.onProgressChanged(view, newProgress)
                (host as WebViewActivity).showDebugLog("onProgressChanged = $newProgress")
                return
            }

            else -> {
                super.onProgressChanged(view, newProgress)
                (host as WebViewFragment).logMessage("onProgressChanged = $newProgress")
                return
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback) {
        // The requested orientation is dropped; the two-argument overload always switches to
        // sensor orientation instead.
        onShowCustomView(view, callback)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback) {
        when (this.mode) {
            0 -> {
                // A destroyed activity gets no container, and the callback is not invoked.
                if ((host as WebViewActivity).isDestroyed) {
                    return
                }
                // Only one custom view at a time: a second request is dismissed at once through
                // its own callback, and the current view stays.
                if (this.customView != null) {
                    callback.onCustomViewHidden()
                    return
                }
                // Saved before being overwritten below so onHideCustomView can restore it.
                this.originalOrientation = this.activity.requestedOrientation
                val decorView: FrameLayout =
                    this.activity.window.decorView as FrameLayout
                // The wrapper, not the video view, goes onto the decor view, so hide can remove
                // everything with one removeView.
                val touchBlockerLayout = TouchBlockerLayout(this.activity)
                this.fullscreenContainer = touchBlockerLayout
                touchBlockerLayout.addView(view, this.fullscreenLayoutParams)
                // Adding to the decor view places the video over the whole window, above the
                // WebView's own layout.
                decorView.addView(this.fullscreenContainer, this.fullscreenLayoutParams)
                // Set before setFullscreen so the system UI visibility flags reach this view.
                this.customView = view
                setFullscreen(true)
                this.customViewCallback = callback

                // SENSOR lets the video rotate with the device until hide restores
                // originalOrientation.
                this.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                super.onShowCustomView(view, callback)
                return
            }

            else -> {
                // The fragment branch checks isDetached; the rest mirrors the activity branch,
                // apart from the extra argument to TouchBlockerLayout.
                if ((host as WebViewFragment).isDetached) {
                    return
                }
                if (this.customView != null) {
                    callback.onCustomViewHidden()
                    return
                }
                this.originalOrientation = this.activity.requestedOrientation
                val decorView: FrameLayout =
                    this.activity.window.decorView as FrameLayout
                val touchBlockerLayout = TouchBlockerLayout(this.activity, 0)
                this.fullscreenContainer = touchBlockerLayout
                touchBlockerLayout.addView(view, this.fullscreenLayoutParams)
                decorView.addView(this.fullscreenContainer, this.fullscreenLayoutParams)
                this.customView = view
                setFullscreen(true)
                this.customViewCallback = callback
                (host as WebViewFragment).requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
                super.onShowCustomView(view, callback)
                return
            }
        }
    }

    /**
     * Returns false only after requesting missing permissions. Otherwise it returns true, either
     * after cancelling with a null result because storage is not mounted or after launching the
     * chooser.
     */
    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        when (this.mode) {
            0 -> {
                val permissionsToRequest: Boolean
                val webViewActivity: WebViewActivity = host as WebViewActivity
                val intent: Intent = webViewActivity.intent
                val storagePermissionRequestCode: Int =
                    webViewActivity.REQUEST_STORAGE_PERMISSION

                // On SDK 34+ either full image and video access or partial user-selected access is
                // enough, plus camera; && binds tighter than ||, so with only VISUAL_USER_SELECTED
                // and CAMERA granted the check passes.
                if (Build.VERSION.SDK_INT >= 34) {
                    if ((PermissionHelper.checkSelfPermission(
                            webViewActivity,
                            "android.permission.READ_MEDIA_IMAGES"
                        ) == 0 && PermissionHelper.checkSelfPermission(
                            webViewActivity,
                            "android.permission.READ_MEDIA_VIDEO"
                        ) == 0 || PermissionHelper.checkSelfPermission(
                            webViewActivity,
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        ) == 0) && PermissionHelper.checkSelfPermission(
                            webViewActivity,
                            "android.permission.CAMERA"
                        ) == 0
                    ) {
                        permissionsToRequest = true
                    } else {
                        // All four permissions are requested at once with the host's request code;
                        // the grant result goes to the activity's permission callback, not to this
                        // client.
                        webViewActivity.requestPermissions(
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.CAMERA",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                            ),
                            storagePermissionRequestCode
                        )
                        permissionsToRequest = false
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    if (PermissionHelper.checkSelfPermission(
                            webViewActivity,
                            "android.permission.READ_MEDIA_IMAGES"
                        ) == 0 && PermissionHelper.checkSelfPermission(
                            webViewActivity,
                            "android.permission.READ_MEDIA_VIDEO"
                        ) == 0 && PermissionHelper.checkSelfPermission(
                            webViewActivity,
                            "android.permission.CAMERA"
                        ) == 0
                    ) {
                        permissionsToRequest = true
                    } else {
                        webViewActivity.requestPermissions(
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.CAMERA"
                            ),
                            storagePermissionRequestCode
                        )
                        permissionsToRequest = false
                    }
                } else if (PermissionHelper.checkSelfPermission(
                        webViewActivity,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) == 0 && PermissionHelper.checkSelfPermission(
                        webViewActivity,
                        "android.permission.CAMERA"
                    ) == 0
                ) {
                    permissionsToRequest = true
                } else {
                    webViewActivity.requestPermissions(
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                        ),
                        storagePermissionRequestCode
                    )
                    permissionsToRequest = false
                }

                // Returning false without storing filePathCallback means this call never invokes
                // it, so the page gets no result from this attempt.
                if (!permissionsToRequest) return false

                // Stored on the host before any intent starts, so the activity's result handling
                // can deliver files through this same callback.
                webViewActivity.fileChooserCallback = filePathCallback

                val isVideo = fileChooserParams?.acceptTypes?.any { StringUtils.contains(it, "video", false) } ?: false
                // Any mode other than MODE_OPEN_MULTIPLE, or null params, means single selection.
                val isMultiple = fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE

                // Without mounted external storage there is nowhere to write a capture, so the
                // page gets null, which reports the choice as cancelled, and the stored callback
                // is dropped.
                if (!android.text.TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                    webViewActivity.fileChooserCallback?.onReceiveValue(null)
                    webViewActivity.fileChooserCallback = null
                } else {
                    // --- Camera Intent ---
                    val takePictureOrVideoIntent = Intent(
                        if (isVideo) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE
                    )
                    // resolveActivity returns null when no app handles the capture action; then no
                    // output file is made, but the bare intent is still offered in the chooser.
                    if (takePictureOrVideoIntent.resolveActivity(webViewActivity.packageManager) != null) {
                        val photoFile = if (isVideo) {
                            // A failure to create the file becomes null, so capture goes ahead
                            // without EXTRA_OUTPUT.
                            try { webViewActivity.createVideoFile() } catch (e: Exception) { null }
                        } else {
                            try { webViewActivity.createImageFile() } catch (e: Exception) { AppUtils.log("ex = $e", "max"); null }
                        }
                        if (photoFile != null) {
                            // The authority packageName + ".provider" must match a FileProvider
                            // declared in the manifest, or getUriForFile throws.
                            val photoURI: Uri = FileProvider.getUriForFile(
                                webViewActivity,
                                webViewActivity.packageName + ".provider",
                                photoFile
                            )
                            // EXTRA_OUTPUT tells the camera app to write the full capture into
                            // this file.
                            takePictureOrVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        }
                    }

                    // --- File Chooser Intent ---
                    val contentSelectionIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        // On SDK 33+, multiple images use the system photo picker, capped at 10
                        // items; a single image or any video goes through the document picker.
                        if ((!isVideo && isMultiple)) {
                            android.content.Intent(android.provider.MediaStore.ACTION_PICK_IMAGES).apply {
                                type = "image/*"
                                putExtra(android.provider.MediaStore.EXTRA_PICK_IMAGES_MAX, 10)
                            }
                        } else {
                            android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT).apply {
                                type = if (isVideo) "video/*" else "image/*"
                                if (isMultiple) putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, true)
                            }
                        }
                    } else {
                        // Older versions pick from the MediaStore image or video collection, and
                        // multiple selection is requested only for images.
                        android.content.Intent(android.content.Intent.ACTION_PICK).apply {
                            type = if (isVideo) "vnd.android.cursor.dir/video" else "vnd.android.cursor.dir/image"
                            data = if (isVideo) android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            else android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            if (!isVideo && isMultiple) putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                    }


                    // The chooser has an empty title; the camera intent is added as an initial
                    // intent, so it is listed beside the apps that handle the picker intent.
                    val chooserIntent = Intent.createChooser(contentSelectionIntent, "")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureOrVideoIntent))
                    // The result comes back to the activity's onActivityResult under
                    // REQUEST_FILE_CHOOSER_LEGACY.
                    webViewActivity.startActivityForResult(chooserIntent, webViewActivity.REQUEST_FILE_CHOOSER_LEGACY)
                }

                // True tells WebView this call has taken charge of filePathCallback.
                return true
            }

            else -> {
                // Same flow as the activity branch, using the fragment's request codes and
                // callback field; permission checks use the fragment's activity.
                val webViewFragment: WebViewFragment = host as WebViewFragment
                val storagePermissionRequestCode: Int =
                    webViewFragment.storagePermissionRequestCode
                val permissionsToRequest: Boolean
                if (Build.VERSION.SDK_INT >= 34) {
                    if ((PermissionHelper.checkSelfPermission(
                            webViewFragment.requireActivity(),
                            "android.permission.READ_MEDIA_IMAGES"
                        ) == 0 && PermissionHelper.checkSelfPermission(
                            webViewFragment.requireActivity(),
                            "android.permission.READ_MEDIA_VIDEO"
                        ) == 0 || PermissionHelper.checkSelfPermission(
                            webViewFragment.requireActivity(),
                            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        ) == 0) && PermissionHelper.checkSelfPermission(
                            webViewFragment.requireActivity(),
                            "android.permission.CAMERA"
                        ) == 0
                    ) {
                        permissionsToRequest = true
                    } else {
                        // Requested through the fragment, so the grant result goes to the
                        // fragment's permission callback.
                        webViewFragment.requestPermissions(
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.CAMERA",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                            ),
                            storagePermissionRequestCode
                        )
                        permissionsToRequest = false
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    if (PermissionHelper.checkSelfPermission(
                            webViewFragment.requireActivity(),
                            "android.permission.READ_MEDIA_IMAGES"
                        ) == 0 && PermissionHelper.checkSelfPermission(
                            webViewFragment.requireActivity(),
                            "android.permission.READ_MEDIA_VIDEO"
                        ) == 0 && PermissionHelper.checkSelfPermission(
                            webViewFragment.requireActivity(),
                            "android.permission.CAMERA"
                        ) == 0
                    ) {
                        permissionsToRequest = true
                    } else {
                        webViewFragment.requestPermissions(
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.CAMERA"
                            ),
                            storagePermissionRequestCode
                        )
                        permissionsToRequest = false
                    }
                } else if (PermissionHelper.checkSelfPermission(
                        webViewFragment.requireActivity(),
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) == 0 &&
                    PermissionHelper.checkSelfPermission(
                        webViewFragment.requireActivity(),
                        "android.permission.CAMERA"
                    ) == 0
                ) {
                    permissionsToRequest = true
                } else {
                    webViewFragment.requestPermissions(
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                        ),
                        storagePermissionRequestCode
                    )
                    permissionsToRequest = false
                }
                if (!permissionsToRequest) {
                    return false
                }


                // Kept on the fragment, so the fragment's result handling answers the page.
                webViewFragment.filePathCallback = filePathCallback
                val isVideo = fileChooserParams?.acceptTypes
                    ?.any { StringUtils.contains(it, "video", false) } ?: false
                val isMultiple = fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE

                if (!android.text.TextUtils.equals(
                        android.os.Environment.getExternalStorageState(),
                        android.os.Environment.MEDIA_MOUNTED
                    )
                ) {
                    webViewFragment.filePathCallback?.onReceiveValue(null)
                    webViewFragment.filePathCallback = null
                } else {
                    // Camera intent
                    val takePictureOrVideoIntent = Intent(
                        if (isVideo) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE
                    )
                    if (takePictureOrVideoIntent.resolveActivity(webViewFragment.requireActivity().packageManager) != null) {
                        val photoFile = if (isVideo) {
                            try { webViewFragment.createVideoFile() } catch (e: Exception) { null }
                        } else {
                            try { webViewFragment.createImageFile() } catch (e: Exception) { AppUtils.log("ex = $e", "max") ; null }
                        }
                        if (photoFile != null) {
                            val photoURI = FileProvider.getUriForFile(webViewFragment.requireActivity(), webViewFragment.requireActivity().packageName + ".provider", photoFile)
                            takePictureOrVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        }
                    }

                    // File selection intent
                    val contentSelectionIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        if (!isVideo && isMultiple) {
                            android.content.Intent(android.provider.MediaStore.ACTION_PICK_IMAGES).apply {
                                type = "image/*"
                                putExtra(android.provider.MediaStore.EXTRA_PICK_IMAGES_MAX, 10)
                            }
                        } else {
                            android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT).apply {
                                type = if (isVideo) "video/*" else "image/*"
                                if (isMultiple) putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, true)
                            }
                        }
                    } else {
                        android.content.Intent(android.content.Intent.ACTION_PICK).apply {
                            type = if (isVideo) "vnd.android.cursor.dir/video" else "vnd.android.cursor.dir/image"
                            data = if (isVideo) android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            else android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            if (!isVideo && isMultiple) putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                    }

                    // Chooser
                    val chooserIntent = Intent.createChooser(contentSelectionIntent, "")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureOrVideoIntent))

                    // Start
                    webViewFragment.startActivityForResult(chooserIntent, webViewFragment.fileCaptureRequestCode)
                }

                return true
            }
        }
    }


    // Toggles FLAG_FULLSCREEN (1024) and hides the system bars of the custom view (5122)
    fun setFullscreen(enabled: Boolean) {
        // Always the activity's window, whichever host type this client serves.
        val window: Window = activity.window
        val attributes: WindowManager.LayoutParams = window.attributes
        if (enabled) {
            // The flag is OR-ed in here and masked out below, so other window flags keep their
            // values.
            attributes.flags = attributes.flags or 1024
            // customView may be null, in which case only the window flag changes; show calls this
            // after setting customView and hide before clearing it.
            customView?.systemUiVisibility = 5122
        } else {
            attributes.flags = attributes.flags and 1024.inv()
            // 0 returns the view to default system UI visibility.
            customView?.systemUiVisibility = 0
        }
        // Edits to the attributes object take effect only once it is assigned back to the window.
        window.attributes = attributes
    }
}
