package app.webview;

import com.elrivan.bstage.browser.ui.webview.model.IAPItem;
import com.elrivan.bstage.browser.ui.webview.model.WebCircleInfo;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;

import app.util.MainLaunchType;

/**
 * Operations a web view host provides: navigation, circle and stage info, permission results,
 * purchases and event delivery.
 */
public interface WebViewHost {
    MainLaunchType getCircleInfo();

    String getCurrentUrl();

    void onBackPressed2();

    void onCircleCreated(String str, AppState appState, String str2, String str3);

    void onCircleDeleted(String str);

    void onCircleInfoUpdated(WebCircleInfo webCircleInfo);

    void onCircleSelected(WebCircleInfo webCircleInfo);

    void onPermissionResult(String str, String str2);

    void onStageInfoUpdated(WebStageInfo webStageInfo);

    void purchaseItem(IAPItem iapItem);

    WebStageInfo getStageInfo();

    AppState getAppState(String str);

    void applyFlag(boolean z);

    void setCircleInfo(MainLaunchType mainLaunchType);

    void loadUrl(String str);

    void handleScheme(String str);

    void onCloseRequested();

    androidx.activity.result.ActivityResultLauncher getResultLauncher();

    void onEvent(String str);
}
