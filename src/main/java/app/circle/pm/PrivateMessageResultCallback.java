/*
 * Handles results that launchers of PrivateMessageActivity deliver, and the type given at
 * construction picks the behaviour. Every type except 2 treats the result as a map from permission
 * name to granted flag. Refused permissions are split into two groups by
 * shouldShowRequestPermissionRationale, and each non-empty group shows its own
 * CircleDialogFragment tagged "dialog_circle"; a fully granted result leads to a per-type action.
 * Type 2 treats the result as a possibly null Uri, works out its MIME type and passes it to the
 * activity's sendMediaFile as image or video. Apart from the type, all state read or changed
 * belongs to the shared activity.
 */
package app.circle.pm;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;


import com.elrivan.bstage.browser.network.data.CircleBaseResponseData;
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import app.circle2.CircleLauncher;
import app.circle2.CircleMode;
import app.circle3.CircleDialogFragment;
import app.util.AppUtils;
import app.text.PathBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * O is not checked when the callback is built; each case casts the result at runtime, so a
 * launcher whose result type does not match the case throws a ClassCastException.
 */
public final class PrivateMessageResultCallback<O> implements ActivityResultCallback<O> {
    /**
     * Branch selector read on each result: 0, 1, 2 and 3 have their own case, and any other value
     * takes the default case.
     */
    public final int type;
    /**
     * Activity whose strings, fragment manager, launchers and fields every case uses; it is also
     * passed on to the dialog callbacks.
     */
    public final PrivateMessageActivity activity;

    public PrivateMessageResultCallback(PrivateMessageActivity privateMessageActivity, int i) {
        this.type = i;
        this.activity = privateMessageActivity;
    }

    @Override 
    public final void onActivityResult(O result) {
        // Declared outside the switch but only case 2 uses it; it ends as the resolved MIME type
        // or null.
        String mimeTypeFromExtension;
        switch (this.type) {
            case 0: {
                Map map = (Map) result;
                CirclePMSupportLocalesResponse circlePMSupportLocalesResponse = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(this.activity, "this$0");
                a_2.k(map);
                // Keeps only refused entries, in the incoming map's iteration order: {CAMERA=true,
                // RECORD_AUDIO=false} becomes {RECORD_AUDIO=false}. Values are unboxed as Boolean,
                // so a null value throws a NullPointerException.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!((Boolean) entry.getValue()).booleanValue()) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                // Sized to the refused count, so the list holds exactly the refused permission
                // names.
                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    arrayList.add((String) entry.getKey());
                }
                // A non-empty list means at least one refusal; every path inside returns, so the
                // granted action below runs only when nothing was refused.
                if (!arrayList.isEmpty()) {
                    // Group the refused permissions by whether a rationale should be shown
                    LinkedHashMap grouped = new LinkedHashMap();
                    for (Object item : arrayList) {
                        PrivateMessageActivity privateMessageActivity = this.activity;
                        String permission = (String) item;
                        // Permissions for which the system says a rationale should be shown go
                        // under "DENIED", and all others under "EXPLAINED". The call returns false
                        // both before any request and after the user chose not to be asked again.
                        String key = privateMessageActivity.shouldShowRequestPermissionRationale(permission) ? "DENIED" : "EXPLAINED";
                        // Groups are created on first use, so a key exists only with at least one
                        // permission, and the null checks below rely on that.
                        Object group = grouped.get(key);
                        if (group == null) {
                            group = new ArrayList();
                            grouped.put(key, group);
                        }
                        ((List) group).add(permission);
                    }
                    // The two checks are independent: refusals in both groups show two dialogs in
                    // turn, with callbacks of type 7 and then 8.
                    if (((List) grouped.get("DENIED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00173), (String) null, this.activity.getString(R.string.p00045), false, new PrivateMessageCallback(this.activity, 7));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                    }
                    if (((List) grouped.get("EXPLAINED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00173), (String) null, this.activity.getString(R.string.p00045), false, new PrivateMessageCallback(this.activity, 8));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                        return;
                    }
                    return;
                }
                // Granted path: webStageInfo and circleBaseData are read from the activity, and
                // the bookmark item from CircleActivity's static field.
                BookMarkViewItem bookMarkViewItem = CircleActivity.bookMarkItem;
                WebStageInfo webStageInfo = this.activity.webStageInfo;
                a_2.k(webStageInfo);
                CircleBaseResponseData circleBaseResponseData = this.activity.circleBaseData;
                a_2.k(circleBaseResponseData);
                // Opens the circle screen in CircleMode.TypeLiveParticipant; the remaining
                // arguments are passed as they stand.
                CircleLauncher.startCircleActivityWithDefaults(this.activity, bookMarkViewItem, webStageInfo, circleBaseResponseData, CircleMode.TypeLiveParticipant, null, true, 32);
                return;
            }
            // Same filtering and grouping as case 0. It differs in the dialogs, which add a
            // message string and use callbacks 4 and 5, and in the granted path.
            case 1: {
                Map map = (Map) result;
                CirclePMSupportLocalesResponse circlePMSupportLocalesResponse = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(this.activity, "this$0");
                a_2.k(map);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!((Boolean) entry.getValue()).booleanValue()) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    arrayList.add((String) entry.getKey());
                }
                if (!arrayList.isEmpty()) {
                    // Group the refused permissions by whether a rationale should be shown
                    LinkedHashMap grouped = new LinkedHashMap();
                    for (Object item : arrayList) {
                        PrivateMessageActivity privateMessageActivity = this.activity;
                        String permission = (String) item;
                        String key = privateMessageActivity.shouldShowRequestPermissionRationale(permission) ? "DENIED" : "EXPLAINED";
                        Object group = grouped.get(key);
                        if (group == null) {
                            group = new ArrayList();
                            grouped.put(key, group);
                        }
                        ((List) group).add(permission);
                    }
                    // Unlike case 0, these dialogs pass p00044 as a second text where case 0
                    // passes null.
                    if (((List) grouped.get("DENIED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00043), this.activity.getString(R.string.p00044), this.activity.getString(R.string.p00045), false, new PrivateMessageCallback(this.activity, 4));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                    }
                    if (((List) grouped.get("EXPLAINED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00043), this.activity.getString(R.string.p00044), this.activity.getString(R.string.p00045), false, new PrivateMessageCallback(this.activity, 5));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                        return;
                    }
                    return;
                }
                // All permissions granted: the photo and video picker is started through the
                // activity's launcher.
                ActivityResultLauncher activityResultLauncher = this.activity.getActivityResultLauncher();
                a_2.n(activityResultLauncher, "startForResult");
                // ImageAndVideo lets the picker offer both kinds; the request is built fresh on
                // each launch.
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE).build();
                activityResultLauncher.launch(request);
                return;
            }
            case 2: {
                // The result is a Uri that may be null; a null result returns at once without
                // logging or sending.
                Uri uri = (Uri) result;
                CirclePMSupportLocalesResponse circlePMSupportLocalesResponse = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(this.activity, "this$0");
                if (uri != null) {
                    AppUtils.logError("chatSendImageForResult=" + uri, "max");
                    // Any exception during the lookup leaves the MIME type null, so only the URI
                    // text checks can then decide.
                    try {
                        // When the check against "content" holds, the ContentResolver reports the
                        // type. Otherwise the type comes from the extension in the URI text,
                        // lowercased with the default locale, so "…/clip.mp4" gives "mp4" and then
                        // "video/mp4". An unknown extension gives null.
                        if (a_2.c("content", uri.getScheme())) {
                            ContentResolver contentResolver = this.activity.getContentResolver();
                            a_2.m(contentResolver, "getContentResolver(...)");
                            mimeTypeFromExtension = contentResolver.getType(uri);
                        } else {
                            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                            MimeTypeMap singleton = MimeTypeMap.getSingleton();
                            a_2.k(fileExtensionFromUrl);
                            Locale locale = Locale.getDefault();
                            a_2.m(locale, "getDefault(...)");
                            String lowerCase = fileExtensionFromUrl.toLowerCase(locale);
                            a_2.m(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                            mimeTypeFromExtension = singleton.getMimeTypeFromExtension(lowerCase);
                        }
                    } catch (Exception unused) {
                        mimeTypeFromExtension = null;
                    }
                    // Logged a second time with the resolved MIME type, which may be null.
                    AppUtils.logError("chatSendImageForResult=" + uri + " | " + mimeTypeFromExtension, "max");
                    // Falls back to "" so the text checks below always receive a string.
                    String uriText = uri.toString();
                    if (uriText == null) {
                        uriText = "";
                    }
                    // Image checks run first: "/images" or its encoded form "%2fimages" in the URI
                    // text, or "image" in the MIME type (null MIME becomes ""). Because they come
                    // first, a URI containing "/images" with MIME "video/mp4" is still sent as an
                    // image.
                    boolean containsIgnoreCase = PathBuilder.containsIgnoreCase(uriText, Locale.ROOT, "this as java.lang.String).toLowerCase(Locale.ROOT)", "/images", false);
                    if (containsIgnoreCase || PathBuilder.containsIgnoreCase(uriText, Locale.ROOT, "this as java.lang.String).toLowerCase(Locale.ROOT)", "%2fimages", false) || PathBuilder.containsIgnoreCase(mimeTypeFromExtension == null ? "" : mimeTypeFromExtension, Locale.ROOT, "this as java.lang.String).toLowerCase(Locale.ROOT)", "image", false)) {
                        // The true flag marks the file as an image for sendMediaFile.
                        this.activity.sendMediaFile(true, uri);
                        return;
                    } else if (PathBuilder.containsIgnoreCase(uriText, Locale.ROOT, "this as java.lang.String).toLowerCase(Locale.ROOT)", "/video", false) || PathBuilder.containsIgnoreCase(uriText, Locale.ROOT, "this as java.lang.String).toLowerCase(Locale.ROOT)", "%2fvideo", false) || PathBuilder.containsIgnoreCase(mimeTypeFromExtension == null ? "" : mimeTypeFromExtension, Locale.ROOT, "this as java.lang.String).toLowerCase(Locale.ROOT)", "video", false)) {
                        this.activity.sendMediaFile(false, uri);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Same grouping as case 0, but both dialogs use AppSettingsLauncher, type 1 for the
            // "DENIED" group and type 0 for the "EXPLAINED" group, with strings p00208 and p00174.
            case 3: {
                Map map = (Map) result;
                CirclePMSupportLocalesResponse circlePMSupportLocalesResponse = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(this.activity, "this$0");
                a_2.k(map);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!((Boolean) entry.getValue()).booleanValue()) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    arrayList.add((String) entry.getKey());
                }
                if (!arrayList.isEmpty()) {
                    // Group the refused permissions by whether a rationale should be shown
                    LinkedHashMap grouped = new LinkedHashMap();
                    for (Object item : arrayList) {
                        PrivateMessageActivity privateMessageActivity = this.activity;
                        String permission = (String) item;
                        String key = privateMessageActivity.shouldShowRequestPermissionRationale(permission) ? "DENIED" : "EXPLAINED";
                        Object group = grouped.get(key);
                        if (group == null) {
                            group = new ArrayList();
                            grouped.put(key, group);
                        }
                        ((List) group).add(permission);
                    }
                    if (((List) grouped.get("DENIED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00208), (String) null, this.activity.getString(R.string.p00174), false, new AppSettingsLauncher(this.activity, 1));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                    }
                    if (((List) grouped.get("EXPLAINED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00208), (String) null, this.activity.getString(R.string.p00174), false, new AppSettingsLauncher(this.activity, 0));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                        return;
                    }
                    return;
                }
                // Case 3 takes no action when every permission was granted.
                return;
            }
            // Any type other than 0 to 3 lands here; the dialogs use PrivateMessageCallback types
            // 1 and 2, and a fully granted result does nothing.
            default: {
                Map map = (Map) result;
                CirclePMSupportLocalesResponse circlePMSupportLocalesResponse = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(this.activity, "this$0");
                a_2.k(map);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!((Boolean) entry.getValue()).booleanValue()) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    arrayList.add((String) entry.getKey());
                }
                if (!arrayList.isEmpty()) {
                    // Group the refused permissions by whether a rationale should be shown
                    LinkedHashMap grouped = new LinkedHashMap();
                    for (Object item : arrayList) {
                        PrivateMessageActivity privateMessageActivity = this.activity;
                        String permission = (String) item;
                        String key = privateMessageActivity.shouldShowRequestPermissionRationale(permission) ? "DENIED" : "EXPLAINED";
                        Object group = grouped.get(key);
                        if (group == null) {
                            group = new ArrayList();
                            grouped.put(key, group);
                        }
                        ((List) group).add(permission);
                    }
                    // As above, both dialogs can appear when refusals fall in both groups.
                    if (((List) grouped.get("DENIED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00208), (String) null, this.activity.getString(R.string.p00174), false, new PrivateMessageCallback(this.activity, 1));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                    }
                    if (((List) grouped.get("EXPLAINED")) != null) {
                        new CircleDialogFragment();
                        CircleDialogFragment dialog = CircleDialogFragment.newInstance(this.activity.getString(R.string.p00208), (String) null, this.activity.getString(R.string.p00174), false, new PrivateMessageCallback(this.activity, 2));
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                        dialog.show(fragmentManager, "dialog_circle");
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
