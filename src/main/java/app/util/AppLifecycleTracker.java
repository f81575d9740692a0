/*
 * Tracks whether the app is in the foreground by counting started activities. After a long enough
 * absence, a return to the foreground calls showTutorialPopup on MainActivity's view model.
 * onActivityStopped stores the background time in applicationState.lastId and onActivityStarted
 * reads it, so applicationState must be assigned before either transition does more than update
 * state. A configuration change is read from the stopping activity, so a recreated activity moves
 * the count through 0 without a background or foreground transition. Only the start and stop
 * callbacks do work.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;

import app.ui.ActivityListManager;
import app.core.ApplicationState;

import java.util.Iterator;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static AppLifecycleTracker instance = null;
    public final Application application;
    public ApplicationState applicationState;
    public AppState state;
    /**
     * Number of activities started and not yet stopped; 0 means none is visible.
     */
    public int visibilityState;
    /**
     * Taken from the last stopped activity's isChangingConfigurations(). It is not cleared in
     * onActivityStarted, so it keeps that value until the next stop.
     */
    public boolean changingConfigurations;

    public AppLifecycleTracker(Application application) {
        this.application = application;
        this.visibilityState = 0;
        // Each construction replaces the static instance and adds its own registration, so a
        // second tracker would also receive callbacks.
        instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        int count = this.visibilityState + 1;
        this.visibilityState = count;
        // Only the step from 0 to 1 counts as entering the foreground. For example, a rotation
        // stops the activity with changingConfigurations true and takes the count from 1 to 0 and
        // back to 1 without either transition firing.
        if (count == 1 && !this.changingConfigurations) {
            this.state = AppState.Foreground;
            ApplicationState applicationState = this.applicationState;
            if (applicationState != null) {
                String tag = "jay";
                AppUtils.log("Became Foreground", tag);
                // Entering the foreground clears the application's initialized flag, which the
                // background transition sets to true.
                applicationState.application.initialized = false;
                synchronized (AesDecryptor.class) {
                    if (AesDecryptor.instance == null) {
                        AesDecryptor.instance = new AesDecryptor();
                    }
                }
                AesDecryptor aesDecryptor = AesDecryptor.instance;
                String decrypted = aesDecryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==");
                // Absence threshold in milliseconds. 10800000 is three hours. It drops to 10000
                // (ten seconds) when a_2.c returns true for the decrypted value and "dev", or to
                // 180000 (three minutes) in debug mode.
                int timeout = 10800000;
                if (com.google.gson.internal.a_2.c(decrypted, "dev")) {
                    timeout = 10000;
                } else if (AppUtils.isDebugMode()) {
                    timeout = 180000;
                }
                long backgroundAt = applicationState.lastId;
                // lastId is the time of the last background transition. Example: backgrounded at t
                // = 1,000,000 with the three-hour threshold, a start at t = 11,800,000 or later
                // passes backgroundAt <= now - timeout. A shorter absence leaves lastId as it is,
                // and the next background overwrites it.
                if (backgroundAt > 0 && backgroundAt <= System.currentTimeMillis() - timeout) {
                    AppUtils.log("Became background over 3 hour time. show home popup", tag);
                    if (AppUtils.isFeatureDisabled()) {
                        // ActivityListManager is created lazily under its class lock, so
                        // concurrent callers share one instance.
                        synchronized (ActivityListManager.class) {
                            if (ActivityListManager.instance == null) {
                                ActivityListManager.instance = new ActivityListManager();
                            }
                        }
                        ActivityListManager activityListManager = ActivityListManager.instance;
                        // With isFeatureDisabled() true, the search targets WebViewActivity and
                        // stops at the first match after logging it.
                        Iterator<AppCompatActivity> it = activityListManager.findActivities(WebViewActivity.class).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            AppCompatActivity next = it.next();
                            if (next instanceof WebViewActivity) {
                                AppUtils.log("Became web showTutorialPopup()", tag);
                                break;
                            }
                        }
                    } else {
                        synchronized (ActivityListManager.class) {
                            if (ActivityListManager.instance == null) {
                                ActivityListManager.instance = new ActivityListManager();
                            }
                        }
                        ActivityListManager activityListManager2 = ActivityListManager.instance;
                        Iterator<AppCompatActivity> it2 = activityListManager2.findActivities(MainActivity.class).iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            AppCompatActivity next2 = it2.next();
                            // Only the first MainActivity found gets the popup.
                            if (next2 instanceof MainActivity) {
                                AppUtils.log("Became main showTutorialPopup()", tag);
                                MainActivity mainActivity = (MainActivity) next2;
                                DialogFragment loadingDialog = mainActivity.mTutorialDialog;
                                if (loadingDialog != null) {
                                    try {
                                        // dismissAllowingStateLoss avoids the exception a plain
                                        // dismiss throws after the activity has saved its state.
                                        // If it fails anyway, the exception is ignored and
                                        // mTutorialDialog keeps its reference.
                                        loadingDialog.dismissAllowingStateLoss();
                                        mainActivity.mTutorialDialog = null;
                                    } catch (Exception ignored) {
                                    }
                                }
                                mainActivity.getViewModel().showTutorialPopup();
                                break;
                            }
                        }
                    }
                    // Setting -1 fails the backgroundAt > 0 test until the next background stores
                    // a new time, so the popup fires at most once per absence.
                    applicationState.lastId = -1;
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        boolean isChangingConfigurations = activity.isChangingConfigurations();
        this.changingConfigurations = isChangingConfigurations;
        int count = this.visibilityState - 1;
        this.visibilityState = count;
        // Background is recorded only when the count reaches 0 and the stopping activity is not
        // being recreated for a configuration change.
        if (count == 0 && !isChangingConfigurations) {
            this.state = AppState.Background;
            ApplicationState applicationState = this.applicationState;
            if (applicationState != null) {
                AppUtils.log("Became Background", "jay");
                applicationState.application.initialized = true;
                // onActivityStarted compares this timestamp against the absence threshold.
                applicationState.lastId = System.currentTimeMillis();
            }
        }
    }
}
