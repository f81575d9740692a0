/*
 * Saves a room's refreshed tokens, then sends a local broadcast and posts a bookmark item to
 * folderLiveData. The item carries only the room id and the tokens.
 */
package app.webview

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import app.context.BrowserUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun CoroutineScope.ResendSearchRefreshCoroutine(vm: BookMarkViewModel, roomId: Int, accessToken: String, refereshToken:String){
     withContext(Dispatchers.Default) {
         // The broadcast and LiveData post below run only after this DAO update returns.
         vm.SaveBookMarkCoroutine(roomId, accessToken, refereshToken) //Update
     }
    LocalBroadcastManager.getInstance(BrowserUtils.getAppContext()).sendBroadcast(Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
    // postValue hands the value to the main thread, so it can be called from this coroutine's
    // thread.
    vm.folderLiveData.postValue(BookMarkViewItem(roomId, null, null, "", accessToken, refereshToken))
}
