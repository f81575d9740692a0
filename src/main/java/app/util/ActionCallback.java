/*
 * Maps two dialog buttons to actions picked by an integer kind fixed at construction; onConfirm
 * and onUpdate each switch on that kind and act on the stored activity. Kind 0 opens the app's
 * system details settings. Kind 1 opens the store page and finishes the activity's task stack. Any
 * other kind either saves the current time under KEY_LAST_SHOW_UPDATE_TIME or opens the store
 * without finishing.
 */
package app.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.dialog.DialogCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class ActionCallback implements DialogCallback {
    public final int kind;
    public final AppCompatActivity activity;

    public ActionCallback(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override // app.dialog.DialogCallback
    public final void onConfirm() {
        // Kind 0 ignores confirmation. Kind 1 finishes this activity and every activity below it
        // in the task that shares its affinity.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                this.activity.finishAffinity();
                return;
            default:
                AppCompatActivity body = this.activity;
                long millis = System.currentTimeMillis();
                // The preferences file is named after the package and opened with mode 0
                // (private). commit writes synchronously, so the timestamp is on disk before
                // onConfirm returns.
                SharedPreferences sharedPref = body.getSharedPreferences(body.getPackageName(), 0);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putLong("KEY_LAST_SHOW_UPDATE_TIME", millis);
                editor.commit();
                return;
        }
    }

    @Override // app.dialog.DialogCallback
    public final void onUpdate() {
        switch (this.kind) {
            case 0:
                AppCompatActivity activity = this.activity;
                try {
                    // Both attempts swallow every Throwable, so if neither settings intent can be
                    // started the tap silently does nothing.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    return;
                } catch (Throwable e) {
                    try {
                        // The fallback builds the same package: URI by parsing a string instead of
                        // from parts.
                        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + activity.getPackageName())));
                        return;
                    } catch (Throwable e2) {
                        return;
                    }
                }
            case 1:
                AppCompatActivity appCompatActivity = this.activity;
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(AppUtils.getStoreUri(appCompatActivity));
                appCompatActivity.startActivity(intent2);
                // Unlike kind 0, a failure to start the store intent is not caught here. It
                // propagates, and finishAffinity is then skipped.
                appCompatActivity.finishAffinity();
                return;
            default:
                AppCompatActivity appCompatActivity2 = this.activity;
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setData(AppUtils.getStoreUri(appCompatActivity2));
                appCompatActivity2.startActivity(intent3);
                return;
        }
    }
}
