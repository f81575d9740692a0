/*
 * Runs the component initializers listed in the app's manifest metadata, through one shared
 * instance per process. discoverComponents picks each metadata key whose value equals the
 * androidx_startup string and whose class implements Initializer, then initializes each one.
 * initializeComponent builds a component's dependencies depth-first before the component itself
 * and caches each result, so a component several others depend on is created once. A set of
 * components still in progress is used to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.elrivan.bstage.kq.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet discoveredClasses;
    /**
     * Maps each initializer class to the value its create call returned.
     */
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the instance does not hold on to the context
        // that was passed in.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle meta) {
        String marker = appContext.getString(R.string.androidx_startup);
        if (meta != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : meta.keySet()) {
                    Class<Initializer> base = Initializer.class;
                    // Keys whose value is missing or differs from the marker are skipped. A class
                    // name that cannot be loaded raises ClassNotFoundException, which is rethrown
                    // as StartupException.
                    if (marker.equals(meta.getString(key, null))) {
                        Class<?> clazz = Class.forName(key);
                        if (base.isAssignableFrom(clazz)) {
                            discoveredClasses.add(clazz);
                        }
                    }
                }
                for (Class component : (HashSet<Class>) discoveredClasses) {
                    initializeComponent(component, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class component, HashSet visitedDependencies) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: A depends on B and B depends on A. A and then B are marked as in progress,
            // and B asks for A, which is still in the set, so this throws. B's catch block, then
            // A's, wrap the error in StartupException.
            if (visitedDependencies.contains(component)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }
            if (!initializedComponents.containsKey(component)) {
                visitedDependencies.add(component);
                try {
                    // Each initializer needs an accessible no-argument constructor; any failure
                    // here or in the dependency calls below is rethrown as StartupException.
                    Initializer downloadTask = (Initializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = downloadTask.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls = (Class) it.next();
                            if (!initializedComponents.containsKey(cls)) {
                                initializeComponent(cls, visitedDependencies);
                            }
                        }
                    }
                    Object data = downloadTask.create(appContext);
                    // The component leaves the in-progress set only after create succeeds, and is
                    // then cached so later requests return the same value.
                    visitedDependencies.remove(component);
                    initializedComponents.put(component, data);
                    return data;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                return initializedComponents.get(component);
            }
        } finally {
            Trace.endSection();
        }
    }
}
