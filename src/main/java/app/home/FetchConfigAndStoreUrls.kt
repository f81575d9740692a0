/*
 * Loads the remote config, starts loading the home sections from the URL it yields, and saves the
 * emoticon API URL. Before the request it makes sure the shared AesDecryptor instance exists and
 * logs two decrypted values. On failure it sets the view model's errors to UNKNOWN.
 */
package app.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.CoroutineRunner
import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.ui.CircleErrorCode
import app.util.AesDecryptor
import app.util.AppUtils
import app.context.BrowserUtils
import com.elrivan.bstage.browser.network.data.ConfigResponseData
import kotlinx.coroutines.launch

suspend fun fetchConfigAndStoreUrls(bookMarkViewModel: BookMarkViewModel) {
    // The instance is created lazily under a lock on the class, so concurrent callers end up
    // sharing one decryptor.
    synchronized(AesDecryptor::class.java) {
        if (AesDecryptor.instance == null) {
            AesDecryptor.instance = AesDecryptor()
        }
    }
    AppUtils.logError("BuildConfig.base_api_url = " + AesDecryptor.instance!!.decrypt("4Owhfqf48CS2GHeuL2ihvTBM4UzmXLTH5di0pTYHH34="), "max")
    synchronized(AesDecryptor::class.java) {
        if (AesDecryptor.instance == null) {
            AesDecryptor.instance = AesDecryptor()
        }
    }
    AppUtils.logError("BuildConfig.bmf_build_type = " + AesDecryptor.instance!!.decrypt("nJPHOUpdU8p+HF3L6X+jWw=="), "max")

    when (val adResponse = CoroutineRunner.safeApiCall { fetchConfigCoroutine() }) {
        is ApiSuccess -> {
            val configResponseData = adResponse.data as ConfigResponseData

            // The home URL is the base path plus the converted home path, with a millisecond "t"
            // query parameter added.
            val url = configResponseData.apiBasePath + configResponseData.api.getConvertHome() + "?t=${System.currentTimeMillis()}"
            // This runs in a separate coroutine in the view model's scope, so saving the
            // preference below does not wait for the home load.
            bookMarkViewModel.viewModelScope.launch {
                HomeSectionsLoader(bookMarkViewModel, url).load()
            }

            /** 이모티콘셋 API 주소 저장하기 **/
            val configUrl = configResponseData.apiBasePath + configResponseData.api.emoticon
            BrowserUtils.getAppContext().run {
                getSharedPreferences(packageName, Context.MODE_PRIVATE).run {
                    edit().run {
                        putString("KEY_EMOTICON_API_URL", configUrl)
                        // commit() writes the preference synchronously, unlike apply().
                        commit()
                    }
                }
            }
        }

        is ApiError -> {
            bookMarkViewModel.errors.value = CircleErrorCode.UNKNOWN
        }
    }
}
