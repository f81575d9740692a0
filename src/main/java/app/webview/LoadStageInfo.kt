/*
 * Fetches stage info from the /api/app path on the origin's host, reports it, and may then update
 * the bookmark title. The result goes to the callback when one was given, and otherwise into the
 * presenter's loadingLiveData. An empty stage id counts as no result. The title update runs only
 * on a success that has a stage id, passing true, or on an API error, passing false. In both cases
 * it also needs the shared AesDecryptor check to match.
 */
package app.webview

import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.util.AesDecryptor
import com.elrivan.bstage.browser.network.data.StageInfoResponseData
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import kotlinx.coroutines.CoroutineScope
import java.net.URL

class LoadStageInfo(
    private val originUrl: String,
    private val callback: ((StageInfoViewItem?) -> Unit)?,
    private val presenter: BookMarkViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Keeps only the protocol and host, dropping port, path and query. A malformed originUrl
        // leaves baseUrl empty, so the request goes to the bare path /api/app.
        var baseUrl = ""
        try {
            val url = URL(originUrl)
            baseUrl = url.protocol + "://" + url.host
        } catch (_: Exception) {}

        val appUrl = baseUrl + "/api/app"
        when (val result = CoroutineRunner.execute(StageInfoRequest(appUrl))) {
            is ApiSuccess -> {
                val data = result.data as StageInfoResponseData
                // A success without a stage id is handled like a failure for the caller, but it
                // does not touch the bookmark title.
                if (data.stageId.isNullOrEmpty()) {
                    if (callback != null) {
                        callback.invoke(null)
                    } else {
                        presenter.loadingLiveData.value = null
                    }
                } else {
                        val viewItem = StageInfoViewItem(result.data as StageInfoResponseData)
                        if (callback != null) {
                            callback.invoke(viewItem)
                        } else {
                            presenter.loadingLiveData.value = viewItem
                        }
                        // Creates the shared decryptor lazily under a class lock, so concurrent
                        // callers build only one.
                        synchronized(AesDecryptor::class.java) {
                            if (AesDecryptor.instance == null) {
                                AesDecryptor.instance = AesDecryptor()
                            }
                        }
                        val decryptor = AesDecryptor.instance!!
                        if (decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==") == "real") {
                            // A malformed originUrl gives an empty host.
                            val originHost: String = try {
                                val url = URL(originUrl)
                                url.host
                            } catch (_: Exception) {
                                ""
                            }
                            presenter.updateBookMarkTitle(originHost, true)
                        }
                    }
                }
            is ApiError -> {
                if (callback != null) {
                    callback.invoke(null)
                } else {
                    presenter.loadingLiveData.value = null
                }
                synchronized(AesDecryptor::class.java) {
                    if (AesDecryptor.instance == null) {
                        AesDecryptor.instance = AesDecryptor()
                    }
                }
                val decryptor = AesDecryptor.instance!!
                if (decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==") == "real") {
                    val originHost: String = try {
                        val url = URL(originUrl)
                        url.host
                    } catch (_: Exception) {
                        ""
                    }
                    presenter.updateBookMarkTitle(originHost, false)
                }
            }
            else -> {}
            }
        }
    }
