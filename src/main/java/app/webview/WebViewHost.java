/*
 * Contract between web-view code and the screen that hosts it. Getters expose the current URL,
 * stage info, circle launch state and an activity result launcher. The void methods accept
 * downloads, messages, sharing, purchases, loading state and circle or stage updates. No behavior
 * is defined here, and a concrete implementer must supply all nineteen methods.
 */
package app.webview;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.elrivan.bstage.browser.ui.webview.model.IAPItem;
import com.elrivan.bstage.browser.ui.webview.model.WebCircleInfo;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

import app.util.MainLaunchType;

public interface WebViewHost {
    /**
     * Returns a MainLaunchType, the type setCircleInfo takes, not the WebCircleInfo used by
     * onCircleInfoUpdated and onCircleSelected.
     */
    MainLaunchType getCircleInfo();

    String getCurrentUrl();

    void onBackPressed2();

    void downloadFile(String url, AppState fileType, String contentType, String downloadType);

    void appendDebugText(String text);

    void onCircleInfoUpdated(WebCircleInfo webCircleInfo);

    void onCircleSelected(WebCircleInfo webCircleInfo);

    void onPermissionResult(String circleId, String roomId);

    void onStageInfoUpdated(WebStageInfo webStageInfo);

    void onPurchaseItem(IAPItem iapItem);

    WebStageInfo getStageInfo();

    /**
     * Maps a MIME type to an AppState, the same type downloadFile takes as its file type.
     */
    AppState findCircle(String mimeType);

    void setLoadingVisible(boolean enabled);

    void setCircleInfo(MainLaunchType mainLaunchType);

    void downloadDataUrl(String url);

    void showMessage(String text);

    void shareText(String text);

    void requestStageToken();

    ActivityResultLauncher<Intent> getActivityResultLauncher();
}
