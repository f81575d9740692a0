/*
 * Handles the result of connecting to the Play Install Referrer service. On success, it reads and
 * logs the referrer details, then reads the referrer string as a query to find url and stageId.
 * When url is present, it opens a bookmark for that url's origin through MainActivity's view
 * model, then writes KEY_IS_COMPLETE_REFERRER as true to the preferences named after the package.
 * Other response codes are only logged, and a disconnect is ignored.
 */
package app.home;

import android.content.SharedPreferences;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import app.util.AppUtils;

import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;

public final class InstallReferrerHandler implements InstallReferrerStateListener {
    public final InstallReferrerClient installReferrerClient;
    public final MainActivity activity;

    public InstallReferrerHandler(InstallReferrerClient client, MainActivity activity) {
        this.installReferrerClient = client;
        this.activity = activity;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        handleReferrerResponse(responseCode);
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }

    public final void handleReferrerResponse(int responseCode) {
        // 0, 1 and 2 are the library's OK, SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED codes.
        // Any other code falls through with nothing logged or stored.
        if (responseCode == 0) {
            String referrerUrl;
            try {
                AppUtils.logError("onInstallReferrerSetupFinished = OK", "dev");
                // If reading the details throws, the method returns at once, so the completion
                // flag in preferences stays unwritten.
                ReferrerDetails grv = this.installReferrerClient.getInstallReferrer();
                com.google.gson.internal.a_2.m(grv, "getInstallReferrer(...)");

                referrerUrl = grv.getInstallReferrer();
                long referrerClickTime = grv.getReferrerClickTimestampSeconds();
                long appInstallTime = grv.getInstallBeginTimestampSeconds();
                boolean instantExperienceLaunched = grv.getGooglePlayInstantParam();

                AppUtils.logError("referrerUrl = " + referrerUrl, "dev");
                AppUtils.logError("referrerClickTime = " + referrerClickTime, "dev");
                AppUtils.logError("appInstallTime = " + appInstallTime, "dev");
                AppUtils.logError("instantExperienceLaunched = " + instantExperienceLaunched, "dev");
            } catch (Exception exception) {
                // referrer details unavailable; nothing is stored
                return;
            }

            MainActivity activity = this.activity;
            try {
                if (referrerUrl != null) {
                    Uri uri = Uri.parse("intent://a?" + referrerUrl);
                    String domain = uri.getQueryParameter("url");
                    String stageiid = uri.getQueryParameter("stageId");
                    AppUtils.logError("!!!!!! domain = " + domain, "dev");
                    AppUtils.logError("!!!!!! stageiid = " + stageiid, "dev");

                    if (domain != null) {
                        String origin = AppUtils.getUrlOrigin(domain);
                        boolean debugMode = MainActivity.debugMode;
                        // The item gets id -1 and the origin of the url, while the full url is
                        // passed as the page to open. Mask 252 leaves every optional argument at
                        // its default.
                        BookMarkViewModel.openBookMark(activity.getViewModel(), new BookMarkViewItem(-1, null, null, origin, null, null, stageiid, 0, false, false, null, null, null, null, null, null), domain, null, null, null, null, false, null, 252);
                    }
                }

                com.google.gson.internal.a_2.n(activity, "cxt");

                // Mode 0 is MODE_PRIVATE.
                SharedPreferences preferences2 = activity.getSharedPreferences(activity.getPackageName(), 0);
                com.google.gson.internal.a_2.m(preferences2, "getSharedPreferences(...)");

                SharedPreferences.Editor edit = preferences2.edit();
                edit.putBoolean("KEY_IS_COMPLETE_REFERRER", true);

                // commit writes synchronously. The flag is set even when the referrer has no url,
                // but any exception thrown earlier in this block skips it.
                edit.commit();
            } catch (Exception exception) {
                // ignored
            }
        } else if (responseCode == 1) {
            try {
                AppUtils.logError("onInstallReferrerSetupFinished = SERVICE_UNAVAILABLE", "dev");
            } catch (Exception exception) {
                // ignored
            }
        } else if (responseCode == 2) {
            try {
                AppUtils.logError("onInstallReferrerSetupFinished = FEATURE_NOT_SUPPORTED", "dev");
            } catch (Exception exception) {
                // ignored
            }
        }
    }
}
