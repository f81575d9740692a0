/*
 * Holds shared string keys and values, plus the app's display name, which is read from resources
 * once. The first access to any field runs the static block, which loads app_name through
 * BrowserUtils.getAppContext(), so that context must be ready before this class is touched.
 */
package app.util;

import com.elrivan.bstage.browser.BrowserApplication;
import com.elrivan.bstage.kq.R;

import app.context.BrowserUtils;

public abstract class PrefKeys {
    public static final String adIdKey;
    public static final String adKey;
    public static final String appName;
    public static final String clickPopupKey;
    public static final String closePopupKey;
    public static final String dntShowPopupKey;
    public static final int flagValue = 80000000;
    public static final String homePopupKey;
    /**
     * These fields have literal initializers, so they are compile-time constants inlined into
     * callers; the keys assigned in the static block are not.
     */
    public static final String modeKey = "mode";
    public static final String horizontalValue = "horizontal";
    public static final String verticalValue = "vertical";
    public static final String pipKey;
    public static final String pipOffKey;
    public static final String pipOnKey;
    public static final String showPopupKey;
    public static final String showSplashKey;
    public static final String sourceKey = "source";
    public static final String submitSectionKey = "submitSection";
    public static final String universalLinkKey;
    public static final String useExternalBrowserKey;

    static {
        BrowserApplication browserApplication = BrowserApplication.instance;
        // Because the name is stored in a static final field, it is read once per process and does
        // not follow later locale changes.
        String string = BrowserUtils.getAppContext().getString(R.string.app_name);
        appName = string;
        adKey = "ad";
        adIdKey = "adid";
        useExternalBrowserKey = "useExternalBrowser";
        universalLinkKey = "universalLink";
        homePopupKey = "homePopup";
        pipKey = "pip";
        pipOnKey = "pipOn";
        pipOffKey = "pipOff";
        showSplashKey = "showSplash";
        showPopupKey = "showPopup";
        clickPopupKey = "clickPopup";
        dntShowPopupKey = "dntShowPopup";
        closePopupKey = "closePopup";
    }
}
