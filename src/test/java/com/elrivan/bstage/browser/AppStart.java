/*
 * Runs the app once under Robolectric as a start command rather than a check. It prints the
 * backend address and the application class, then looks MainActivity up by name and returns
 * quietly if the class is absent. It sets the device up as an online store install and launches
 * the activity. It prints the view tree with ids, texts and hidden marks, then draws a 1080 by
 * 1920 screen into target/screen.png. Native graphics mode lets the draw produce real pixels.
 */
package com.elrivan.bstage.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (tools/start.sh), not a test: Robolectric creates the manifest's application,
 * launches the launcher activity, prints the screen's view tree and writes target/screen.png. The
 * backend replacement (stubs/backend) runs on 127.0.0.1 first, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Looked up through reflection, so this file compiles even when the class isn't in the build.
     */
    static final String LAUNCHER = "com.elrivan.bstage.browser.ui.main.MainActivity";

    @Test
    public void start() throws Exception {
        // Calling Backend.shared() here starts the server before the app makes its first call.
        System.out.println("backend: " + backend.Backend.shared().baseUrl());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(LAUNCHER + " is not in the build yet (see excluded-sources.txt): nothing to start.");
            return;
        }
        // a store install on a phone without root, on Wi-Fi: the app's own gates stay in force
        Device.install();
        Device.online();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Names the Play Store as installer and initiator, so installer checks see a store
        // install.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setInstallSourceInfo(pkg, "com.android.vending", "com.android.vending");
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Runs what the activity posted during start-up, so the printed tree is the settled one.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Exact specs give the tree a fixed phone-size frame that doesn't depend on the default
        // display size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views without an id print none; the rest print " #" and the resource name or number.
        String id = view.getId() == View.NO_ID ? "" : " #" + safeName(view);
        // Every TextView subclass, such as a button or an edit field, has its text quoted.
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first, two more spaces per level, so children print right under their
                // parent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
