// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): answers
// from the defaults the app sets (a map or an XML resource of <entry><key/><value/></entry>), from
// the console's values that fetchAndActivate fetches (from the backend replacement when the app's
// backend setting points at it: its /v1/projects/{project}/namespaces/firebase:fetch) and from
// values a test or the start command sets (setValue, or -Dremoteconfig.<key>=<value>).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /**
     * The app argument is ignored and the one shared instance comes back; Firebase keeps an
     * instance per app.
     */
    public static FirebaseRemoteConfig getInstance(FirebaseApp app) { return getInstance(); }

    private static Context context() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    /** Sets a value as a fetch would; a test's or the start command's entry point. */
    public static void setValue(String key, String value) { SET_VALUES.put(key, value); }

    /** Forgets the values set and those fetched and activated: only the defaults answer. */
    public static void clearValues() {
        SET_VALUES.clear();
        getInstance().active.clear();
    }

    /**
     * Lookup goes activated values, then those from setValue, then -Dremoteconfig.<key>
     * properties, then defaults; Firebase consults only the activated values and then the
     * defaults.
     */
    public String getString(String key) {
        String v = active.get(key);
        if (v == null) v = SET_VALUES.get(key);
        if (v == null) v = System.getProperty("remoteconfig." + key);
        if (v == null) v = defaults.get(key);
        return v == null ? DEFAULT_VALUE_FOR_STRING : v;
    }

    /**
     * Only true, 1, yes and on (in any case) count as true here; Firebase also takes t and y.
     */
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

    /** Fetches the console's values (off the main thread), then activates them with those set; true when they changed. */
    public Task<Boolean> fetchAndActivate() {
        // Every call fetches, with the minimum fetch interval ignored, and a failed fetch still
        // ends in success; Firebase throttles fetches and fails the task when fetching fails.
        TaskCompletionSource<Boolean> done = new TaskCompletionSource<>();
        new Thread(() -> {
            Map<String, String> values = fetch();
            values.putAll(SET_VALUES);
            boolean changed = !values.isEmpty() && !active.equals(values);
            // Fetched keys are merged into the active ones, so a key dropped from the console
            // stays; Firebase replaces the whole active set on activation.
            active.putAll(values);
            done.setResult(changed);
        }, "remote-config-fetch").start();
        return done.getTask();
    }

    /** The console's values; none when the backend setting is unset or the fetch fails. */
    private static Map<String, String> fetch() {
        Map<String, String> values = new HashMap<>();
        String backend = System.getProperty(app.network.BackendSetting.PROPERTY);
        if (backend == null || backend.isEmpty()) return values;
        try {
            FirebaseApp app = FirebaseApp.getInstance();
            HttpURLConnection c = (HttpURLConnection) new URL(backend + "v1/projects/" + app.getOptions().getGcmSenderId()
                    + "/namespaces/firebase:fetch").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("X-Forwarded-Host", "firebaseremoteconfig.googleapis.com");
            JsonObject body = new JsonObject();
            body.addProperty("appId", app.getOptions().getApplicationId());
            body.addProperty("packageName", context().getPackageName());
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject entries = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entries");
                if (entries != null) for (Map.Entry<String, JsonElement> e : entries.entrySet()) values.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (Exception e) {
            // the console can't be reached: the values at hand stay
        }
        return values;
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
