/*
 * Turns a loaded bitmap into a launcher shortcut whose icon is that bitmap and whose intent opens
 * the app's own URI scheme. If a pinned shortcut with the same id exists, it is re-enabled when
 * needed and updated in place. Otherwise the system is asked to pin a new one, and a
 * ShortcutReceiver is registered for the CREATE_SHORTCUT broadcast that the pin request names. The
 * receiver is held through AppUtils, so each new pin request replaces the previous one.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.elrivan.bstage.kq.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.functions.Function0;
import app.circle.CircleActionHandler;
import receiver.ShortcutReceiver;

import java.util.Iterator;
import java.util.List;

public final class ShortcutIconTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final String categoryId;
    public final String pageTitle;
    public final String pageUrl;
    public final String title;
    public final String policyLabel;
    public final ShortcutManager shortcutManager;
    /**
     * Passed, with the context and the value 2, to the CircleActionHandler that the
     * ShortcutReceiver wraps.
     */
    public final Function0 intentBuilder;

    public ShortcutIconTarget(Context context, String categoryId, String pageTitle, String pageUrl, String title, String policyLabel, ShortcutManager shortcutManager, Function0 intentBuilder) {
        this.context = context;
        this.categoryId = categoryId;
        this.pageTitle = pageTitle;
        this.pageUrl = pageUrl;
        this.title = title;
        this.policyLabel = policyLabel;
        this.shortcutManager = shortcutManager;
        this.intentBuilder = intentBuilder;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) obj;
        // The short label is pageTitle and the long label is pageUrl. The deep link carries title
        // as stageId and policyLabel as url, each query-encoded.
        ShortcutInfo info = new ShortcutInfo.Builder(this.context, this.categoryId).setShortLabel(this.pageTitle).setLongLabel(this.pageUrl).setIcon(Icon.createWithBitmap(bitmap)).setIntent(new Intent("android.intent.action.VIEW", Uri.parse(this.context.getString(R.string.scheme_name) + "://browser?stageId=" + Uri.encode(this.title) + "&isShortCut=true&url=" + Uri.encode(this.policyLabel)))).build();
        ShortcutManager shortcutManager = this.shortcutManager;
        // Scans the pinned shortcuts for one whose id and categoryId make a_2.c return true; only
        // the first match is used.
        List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
        Iterator<ShortcutInfo> it = pinnedShortcuts.iterator();
        boolean found;
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            ShortcutInfo shortcutInfo = it.next();
            if (com.google.gson.internal.a_2.c(shortcutInfo.getId(), this.categoryId)) {
                // A matching shortcut that is disabled is re-enabled before it is updated.
                if (!shortcutInfo.isEnabled()) {
                    shortcutManager.enableShortcuts(com.google.gson.internal.a_2.w(this.categoryId));
                }
                found = true;
                break;
            }
        }
        // An existing pin is only updated; no pin request or receiver is created.
        if (found) {
            shortcutManager.updateShortcuts(com.google.gson.internal.a_2.w(info));
            return;
        }
        try {
            // 67108864 is PendingIntent.FLAG_IMMUTABLE; the pin callback is a broadcast with
            // action CREATE_SHORTCUT and request code 0.
            shortcutManager.requestPinShortcut(info, PendingIntent.getBroadcast(this.context, 0, new Intent("android.intent.action.CREATE_SHORTCUT"), 67108864).getIntentSender());
            // A receiver from an earlier pin request is unregistered first so only one stays
            // registered. A failed unregister is logged, and the stored reference is still
            // cleared.
            if (AppUtils.getShortcutReceiver() != null) {
                try {
                    this.context.unregisterReceiver(AppUtils.getShortcutReceiver());
                } catch (Exception e) {
                    AppUtils.log("shortcutReceiver3-" + e, "jay");
                }
                AppUtils.setShortcutReceiver(null);
            }
            ShortcutReceiver shortcutReceiver = new ShortcutReceiver(new CircleActionHandler(2, this.intentBuilder, this.context));
            AppUtils.setShortcutReceiver(shortcutReceiver);
            // From API 33 the three-argument registerReceiver takes an export flag; 2 is
            // Context.RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT >= 33) {
                this.context.registerReceiver(shortcutReceiver, new IntentFilter("android.intent.action.CREATE_SHORTCUT"), 2);
                return;
            } else {
                this.context.registerReceiver(shortcutReceiver, new IntentFilter("android.intent.action.CREATE_SHORTCUT"));
                return;
            }
        } catch (Exception e) {
            // Failures are logged and swallowed. If registerReceiver is the call that throws, the
            // new receiver is already stored in AppUtils.
            AppUtils.log("shortcutPin-" + e, "jay");
            return;
        }
    }
}
