/*
 * Builds one log entry and writes it to the Firebase Realtime Database. Callers first call
 * withType to set the host and event type, which also fills the shared params map with stage id,
 * date, device, network and country. They then add fields with putParam and finally call send.
 * send stores params under a new push key at the path root / hostName / per-install id /
 * eventType, and the root segment is decrypted at send time. No method here clears params, so
 * reusing an instance carries earlier keys into later sends.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.BrowserUtils;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ktx.DatabaseKt;
import com.google.firebase.ktx.Firebase;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public final class FirebaseLogReporter {
    public final HashMap<String, Object> params = new HashMap<>();
    public String eventType = "unknownType";
    public String hostName = "liveHost";

    /**
     * The argument order is value, then key. It returns null instead of this when eventType is
     * null or empty. withType never stores an empty type, but the field is public.
     */
    public final FirebaseLogReporter putParam(String value, String key) {
        String str = this.eventType;
        if (str == null || str.length() == 0) {
            return null;
        }
        this.params.put(key, value);
        return this;
    }

    /**
     * Both arguments are checked before any state changes, so an empty type or host returns null
     * and leaves the instance untouched.
     */
    public final FirebaseLogReporter withType(String eventType2, String firstChild) {
        if (firstChild.length() == 0) {
            return null;
        }
        if (eventType2.length() == 0) {
            return null;
        }
        this.hostName = firstChild;
        this.eventType = eventType2;
        try {
            // stageId is written as an empty string when there is no current stage or stage id. An
            // exception while reading it is swallowed, and any earlier stageId stays in place.
            String str = null;
            WebStageInfo currentStageInfo = CircleActivity.currentStageInfo;
            if (currentStageInfo != null) {
                WebStageInfo.StageInfo stageInfo = currentStageInfo.getStageInfo();
                if (stageInfo != null) {
                    str = stageInfo.getStageId();
                }
            }
            this.params.put("stageId", str == null ? "" : str);
        } catch (Exception e) {
        }
        HashMap<String, Object> hashMap = this.params;
        AppUtils agreementRequired = AppUtils.INSTANCE;
        Locale korea = Locale.KOREA;
        // The timestamp has millisecond precision and is formatted with the Korea locale. A null
        // result from the formatter is stored as an empty string, so the date key is always
        // present.
        String formatCurrentDate = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS", korea);
        if (formatCurrentDate == null) {
            formatCurrentDate = "";
        }
        hashMap.put("date", formatCurrentDate);
        hashMap.put("deviceInfo", agreementRequired.getDeviceInfo());
        // The network and country lookups fail independently, and a failure just leaves that key
        // out of the entry.
        try {
            hashMap.put("network", AppUtils.getNetworkType(BrowserUtils.getAppContext()));
        } catch (Exception e2) {
        }
        try {
            hashMap.put("country", AppUtils.getCountryCode(BrowserUtils.getAppContext()));
        } catch (Exception e3) {
        }
        return this;
    }

    public final void send() {
        String _id;
        try {
            Context requireContext = BrowserUtils.getAppContext();
            SharedPreferences sp = requireContext.getSharedPreferences(requireContext.getPackageName(), 0);
            // The id is generated once and kept in preferences, so entries from this install share
            // one node. If preferences cannot be read at all, the shared id unknownId is used
            // instead.
            String _id2 = sp.getString("KEY_ERROR_LOG_UUID", null);
            if (_id2 == null) {
                _id2 = UUID.randomUUID().toString();
                try {
                    Context requireContext2 = BrowserUtils.getAppContext();
                    SharedPreferences sp2 = requireContext2.getSharedPreferences(requireContext2.getPackageName(), 0);
                    SharedPreferences.Editor editor = sp2.edit();
                    editor.putString("KEY_ERROR_LOG_UUID", _id2);
                    editor.commit();
                } catch (Exception e) {
                    // the generated id is still used when it could not be stored
                }
            }
            _id = _id2;
        } catch (Exception e2) {
            _id = "unknownId";
        }
        DatabaseReference reference = DatabaseKt.getDatabase(Firebase.INSTANCE).getReference();
        // Lazily creates the shared decryptor under the class lock, so concurrent senders build at
        // most one instance.
        synchronized (AesDecryptor.class) {
            if (AesDecryptor.instance == null) {
                AesDecryptor.instance = new AesDecryptor();
            }
        }
        AesDecryptor decryptor = AesDecryptor.instance;
        // push adds a new uniquely keyed child under the event type, so repeated sends append
        // entries instead of overwriting them. setValue writes the whole params map as that child.
        reference.child(decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")).child(this.hostName).child(_id)
                .child(this.eventType).push().setValue(this.params);
    }
}
