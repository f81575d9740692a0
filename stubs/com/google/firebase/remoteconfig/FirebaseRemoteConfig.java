// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): answers
// from the defaults the app sets (a map or an XML resource of <entry><key/><value/></entry>) and
// from values a test or the start command sets (setValue, or -Dremoteconfig.<key>=<value>).
// Nothing is fetched; fetchAndActivate activates the values set so far.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final Map<String, String> SET_VALUES = new ConcurrentHashMap<>();
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) { return getInstance(); }

    private static Context context() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    /** Sets a value as a fetch would; a test's or the start command's entry point. */
    public static void setValue(String key, String value) { SET_VALUES.put(key, value); }

    public static void clearValues() { SET_VALUES.clear(); }

    public String getString(String key) {
        String v = active.get(key);
        if (v == null) v = SET_VALUES.get(key);
        if (v == null) v = System.getProperty("remoteconfig." + key);
        if (v == null) v = defaults.get(key);
        return v == null ? DEFAULT_VALUE_FOR_STRING : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key);
        return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on");
    }

    public long getLong(String key) {
        try { return Long.parseLong(getString(key).trim()); } catch (NumberFormatException e) { return 0L; }
    }

    public double getDouble(String key) {
        try { return Double.parseDouble(getString(key).trim()); } catch (NumberFormatException e) { return 0d; }
    }

    public Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>(defaults);
        for (String k : SET_VALUES.keySet()) all.put(k, getString(k));
        all.putAll(active);
        return all;
    }

    public Task<Boolean> fetchAndActivate() {
        boolean changed = !SET_VALUES.isEmpty() && !active.equals(SET_VALUES);
        active.putAll(SET_VALUES);
        return Tasks.forResult(changed);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() { return settings; }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        try (XmlResourceParser p = context().getResources().getXml(xmlResourceId)) {
            String tag = null, key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) tag = p.getName();
                else if (ev == XmlPullParser.TEXT && "key".equals(tag)) key = p.getText();
                else if (ev == XmlPullParser.TEXT && "value".equals(tag)) value = p.getText();
                else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName()) && key != null) defaults.put(key, value == null ? "" : value);
                    if ("entry".equals(p.getName())) { key = null; value = null; }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    // Outlined callbacks of the fetch pipeline, named by the app's shared lambda classes.
    public static Task<Void> a(ConfigFetchHandler.FetchResponse response) { return Tasks.forResult(null); }

    public static Void b(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        config.settings = settings;
        return null;
    }

    public static Task<Void> c(ConfigFetchHandler.FetchResponse response) { return Tasks.forResult(null); }

    public static Task<Boolean> e(ConfigContainer container) { return Tasks.forResult(container != null); }

    public static Task<Boolean> g(FirebaseRemoteConfig config, Task<?> fetched, Task<?> active, Task<?> task) {
        return config.fetchAndActivate();
    }

    public static Task<Void> h(Task<?> first, Task<?> task) { return Tasks.forResult(null); }
}
