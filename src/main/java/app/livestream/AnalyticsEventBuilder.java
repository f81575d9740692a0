/*
 * Builds one analytics record as a map of fields and writes it to Firebase Realtime Database. A
 * caller first calls setEventInfo (or setEvent) to fix the event id, type and category and to fill
 * the standard fields: type, stage id, date, device, network and country. It then adds its own
 * entries with putField or its aliases, and finally calls uploadEvent (or send). The fields map is
 * shared mutable state, so a key put after setEventInfo replaces the standard value, and a key put
 * before it can be replaced by it. Validation failures return null instead of this, so a chained
 * call on that result throws.
 */
package app.livestream;

import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ktx.DatabaseKt;
import com.google.firebase.ktx.Firebase;

import java.util.HashMap;
import java.util.Locale;

import app.context.BrowserUtils;
import app.util.AesDecryptor;
import app.util.AppUtils;

public final class AnalyticsEventBuilder {
    /**
     * Fixed path segment under which uploadEvent stores every record.
     */
    public final String platform = "ivs";
    /**
     * Defaults kept until setEventInfo succeeds, so an upload before that files the record under
     * category "none" and id -1.
     */
    public String category = "none";
    public long eventId = -1L;
    /**
     * The map that uploadEvent writes; both putField and setEventInfo fill it.
     */
    public final HashMap eventFields = new HashMap();
    public final HashMap eventFieldsBackup = new HashMap();
    public String eventType = "unknownType";


    /**
     * Stores value under key in both maps and returns this for chaining. It returns null and
     * stores nothing when eventType is null or empty. eventType starts as "unknownType" and
     * setEventInfo accepts only non-empty types, so that case arises only through a direct write
     * to the public field.
     */
    public final AnalyticsEventBuilder putField(Object value, String key) {
        String currentType = this.eventType;
        if (currentType == null || currentType.length() == 0) {
            return null;
        }
        this.eventFields.put(key, value);
        this.eventFieldsBackup.put(key, value);
        return this;
    }

    /** {@link #putField} under the names the live host's reports use. */
    public final AnalyticsEventBuilder putFlag(Object value, String key) {
        return putField(value, key);
    }

    /**
     * Another alias of putField; as there, value comes first and key second.
     */
    public final AnalyticsEventBuilder addResult(Object value, String key) {
        return putField(value, key);
    }

    /** {@link #setEventInfo} under the name the live host's reports use. */
    public final AnalyticsEventBuilder setEvent(long eventId2, String eventType2, String category2) {
        return setEventInfo(eventId2, eventType2, category2);
    }

    /**
     * The checks run in order, and any failure returns null before any field changes: an empty
     * type, an empty category, or an id below 1. For example, (0, "view", "live") returns null and
     * leaves category as "none".
     */
    public final AnalyticsEventBuilder setEventInfo(long eventId2, String eventType2, String category2) {
        if (eventType2.length() == 0) {
            return null;
        }
        if (category2.length() == 0) {
            return null;
        }
        if (eventId2 < 1) {
            return null;
        }
        this.eventType = eventType2;
        this.category = category2;
        this.eventId = eventId2;

        // The standard fields go into eventFields only, not the backup map, so the two maps differ
        // after this call.
        HashMap hashMap = this.eventFields;
        hashMap.put("type", eventType2);

        // Any failure while reading the current stage leaves the stageId key unset rather than
        // aborting the build; a missing stage or id stores an empty string.
        try {
            String localStageId = "";
            WebStageInfo webStageInfo = CircleActivity.currentStageInfo;
            if (webStageInfo != null) {
                WebStageInfo.StageInfo stageInfo = webStageInfo.getStageInfo();
                String stageId = stageInfo != null ? stageInfo.getStageId() : null;
                localStageId = stageId == null ? "" : stageId;
            }
            hashMap.put("stageId", localStageId);
        } catch (Exception ignored) {
        }
        AppUtils appUtils = AppUtils.INSTANCE;
        // Local time with millisecond precision, formatted with the Korean locale. A null result
        // is stored as an empty string, so the date key is always present.
        String formatCurrentDate = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.KOREA);
        if (formatCurrentDate == null) {
            formatCurrentDate = "";
        }
        hashMap.put("date", formatCurrentDate);
        hashMap.put("deviceInfo", appUtils.getDeviceInfo());
        // The network and country lookups each have their own try, so one failing does not skip
        // the other; a failure leaves only that key absent.
        try {
            hashMap.put("network", AppUtils.getNetworkType(BrowserUtils.getAppContext()));
        } catch (Exception ignored) {
        }
        try {
            hashMap.put("country", AppUtils.getCountryCode(BrowserUtils.getAppContext()));
        } catch (Exception ignored) {
        }
        return this;
    }

    /** {@link #uploadEvent} under the name the live host's reports use. */
    public final void send() {
        uploadEvent();
    }

    /**
     * Writes eventFields under root, then the decrypted key, platform, "aos", category and
     * eventId. push() adds a new unique child on each call, so uploading the same builder again
     * adds another record instead of replacing the first.
     */
    public final void uploadEvent() {
        String category2 = this.category;
        DatabaseReference reference = DatabaseKt.getDatabase(Firebase.INSTANCE).getReference();
        // Lazily create the shared decryptor instance
        synchronized (AesDecryptor.class) {
            if (AesDecryptor.instance == null) {
                AesDecryptor.instance = new AesDecryptor();
            }
        }
        AesDecryptor decryptor = AesDecryptor.instance;
        reference.child(decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")).child(this.platform).child("aos").child(category2).child(String.valueOf(this.eventId)).push().setValue(this.eventFields);
    }
}
