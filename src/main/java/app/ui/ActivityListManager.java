/*
 * Keeps a registry of activities by instance id and finishes or looks up the live ones of one
 * exact class. findActivities filters the registry by class and prunes entries whose lifecycle is
 * DESTROYED. finishActivities uses that result: it removes each BaseActivity from both the map and
 * the id list, logs it and calls finish.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.AppUtils;

public final class ActivityListManager {

    public static ActivityListManager instance;
    /**
     * Keyed by the BaseActivity instanceId, the same key the removals below use; activities lists
     * those ids.
     */
    public final HashMap<String, AppCompatActivity> activityMap = new HashMap<>();
    public final ArrayList<String> activities = new ArrayList<>();

    public final void finishActivities(Class<?> activityClass) {
        ArrayList<AppCompatActivity> fActivities = findActivities(activityClass);
        Iterator<AppCompatActivity> it = fActivities.iterator();
        while (it.hasNext()) {
            AppCompatActivity finishObject1 = it.next();
            if (finishObject1 instanceof BaseActivity) {
                // Each step has its own try, so a failure on one activity still lets it be
                // finished and lets the loop move on.
                try {
                    String id = ((BaseActivity) finishObject1).instanceId;
                    HashMap<String, AppCompatActivity> map = this.activityMap;
                    if (map.containsKey(id)) {
                        map.remove(id);
                    }
                    try {
                        ArrayList<String> arrayList = this.activities;
                        arrayList.remove(id);
                    } catch (Exception unused) {
                    }
                    AppUtils.logError("ActivityListManager>> finishActivity ==> "
                            + finishObject1.getClass().getSimpleName() + " || "
                            + ((BaseActivity) finishObject1).instanceId, "max");
                } catch (Exception unused3) {
                }
            }
            try {
                // Activities that are not a BaseActivity are finished but stay registered until
                // findActivities sees them DESTROYED.
                finishObject1.finish();
            } catch (Exception unused4) {
            }
        }
    }

    // Collects the live activities of the given class and drops destroyed ones from the registry.
    public final ArrayList<AppCompatActivity> findActivities(Class<?> activityClass) {
        ArrayList<AppCompatActivity> acts = new ArrayList<>();
        HashMap<String, AppCompatActivity> map = this.activityMap;
        // Matches are copied into a separate map first, so entries can be removed from activityMap
        // without changing it while its entry set is being iterated.
        LinkedHashMap<String, AppCompatActivity> filteredMap = new LinkedHashMap<>();
        Iterator<Map.Entry<String, AppCompatActivity>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, AppCompatActivity> next = it.next();
            // Comparing classes with equals matches the exact class only; instances of subclasses
            // of activityClass are not returned.
            if (next.getValue().getClass().equals(activityClass)) {
                filteredMap.put(next.getKey(), next.getValue());
            }
        }
        Iterator<Map.Entry<String, AppCompatActivity>> it2 = filteredMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<String, AppCompatActivity> entry = it2.next();
            String acId = entry.getKey();
            AppCompatActivity appCompatActivity = entry.getValue();
            // Example: with two registered instances of the class, one of them DESTROYED, the
            // result has one element and the destroyed id is dropped from both the map and the
            // list.
            if (((LifecycleRegistry) appCompatActivity.getLifecycle()).getCurrentState() == Lifecycle.State.DESTROYED) {
                map.remove(acId);
                this.activities.remove(acId);
                continue;
            }
            acts.add(appCompatActivity);
        }
        return acts;
    }
}
