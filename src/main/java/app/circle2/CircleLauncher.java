/*
 * Opens the circle room screen and gives access to the room data it uses. The launch first
 * finishes any running CircleActivity through the shared ActivityListManager. It then stores the
 * bookmark, stage info and room response in static fields of CircleActivity, applies brand colors,
 * and starts the activity for a result, with enum ordinals and an orientation as extras. The
 * getters read those same static fields, so they only return data once it has been assigned. The
 * launch never sets circleRoomInfo, and its getters throw while it is unset. The alias methods add
 * no behavior.
 */
package app.circle2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ui.ActivityListManager;
import app.util.AppUtils;

import com.elrivan.bstage.browser.network.data.CircleBaseResponseData;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.google.gson.internal.a_2;

import java.util.ArrayList;

public final class CircleLauncher {

    /**
     * Context, bookmark, room response and preview mode are checked first. stageInfo is not
     * checked and may be null. modeType must be non-null because its ordinal is read.
     */
    public static void startCircleActivity(
            FragmentActivity context,
            BookMarkViewItem bookMarkViewItem,
            WebStageInfo stageInfo,
            CircleBaseResponseData circleBaseResponseData,
            CircleMode modeType,
            CircleSharedState previewMode,
            boolean isPrivateMessage) {
        a_2.n(context, "context");
        a_2.n(bookMarkViewItem, "bookMarkViewItem");
        a_2.n(circleBaseResponseData, "circleBaseResponseData");
        a_2.n(previewMode, "previewMode");

        // The shared manager is created lazily under the class lock, so two concurrent launches
        // create at most one instance.
        synchronized (ActivityListManager.class) {
            if (ActivityListManager.instance == null) {
                ActivityListManager.instance = new ActivityListManager();
            }
        }

        ActivityListManager activityListManager = ActivityListManager.instance;
        a_2.k(activityListManager);
        // Earlier room screens are finished before the static fields are overwritten, so only the
        // new screen sees the new data.
        activityListManager.finishActivities(CircleActivity.class);

        // These static fields are the hand-off to the new activity. Every caller shares them, so a
        // second launch replaces what the first stored.
        CircleActivity.bookMarkItem = bookMarkViewItem;
        CircleActivity.currentStageInfo = stageInfo;
        CircleActivity.circleBaseResponseData = circleBaseResponseData;
        AppUtils.applyBrandColors(context, stageInfo);

        Intent intent = new Intent(context, CircleActivity.class);
        // Enums travel as ordinals, so the reader must map them back using the same constant
        // order. Reordering CircleMode, CircleSharedState or Orientation changes the meaning of
        // these extras.
        intent.putExtra("modeType", modeType.ordinal());
        intent.putExtra("previewMode", previewMode.ordinal());
        intent.putExtra("isPrivateMessage", isPrivateMessage);

        // Only the first live decides the orientation. A null or empty list means portrait.
        ArrayList<CircleBaseResponseData.Live> lives = circleBaseResponseData.getLives();
        String screenType = "";
        if (lives != null && !lives.isEmpty()) {
            CircleBaseResponseData.Live firstLive = lives.get(0);
            if (firstLive != null) {
                String type = firstLive.getScreenOrientationType();
                // A null orientation type leaves screenType null, and the equals check below then
                // chooses portrait.
                screenType = type;
            }
        }
        // Only the exact, case-sensitive string LANDSCAPE selects landscape. "landscape" or any
        // other value yields portrait.
        Orientation orientation = "LANDSCAPE".equals(screenType) ? Orientation.Landscape : Orientation.Portrait;
        intent.putExtra("rotationType", orientation.ordinal());

        // The request code is the value of CircleActivity.maxEmoticonColumns, so a result handler
        // must compare against that same field.
        context.startActivityForResult(intent, CircleActivity.maxEmoticonColumns);
    }

    /**
     * Provides default parameter values by wrapping the main launch method
     */
    public static void startCircleActivityWithDefaults(
            FragmentActivity context,
            BookMarkViewItem bookMarkViewItem,
            WebStageInfo stageInfo,
            CircleBaseResponseData circleBaseResponseData,
            CircleMode modeType,
            CircleSharedState previewMode,
            boolean isPrivateMessage,
            int unused) {

        // Each set bit in the mask replaces the caller's argument with a fixed default. A mask of
        // 0x60 sets both bits, so previewMode becomes ModeChange and isPrivateMessage becomes
        // false, whatever was passed.
        if ((unused & 0x00000020) != 0) { // bit 5 for previewMode
            previewMode = CircleSharedState.ModeChange;
        }
        if ((unused & 0x00000040) != 0) { // bit 6 for arg7
            isPrivateMessage = false;
        }

        // Call the main method with all parameters
        startCircleActivity(context, bookMarkViewItem, stageInfo, circleBaseResponseData,
                modeType, previewMode, isPrivateMessage);
    }

    /**
     * Returns true only after circleRoomInfo has been assigned. Callers can check it before
     * getCircleRoomInfo to avoid that method's exception.
     */
    public static boolean hasCircleRoomInfo() {
        return CircleActivity.circleRoomInfo != null;
    }

    public static CircleRoomInfoResponseData getCircleRoomInfo() {
        CircleRoomInfoResponseData circleRoomInfo = CircleActivity.circleRoomInfo;
        if (circleRoomInfo != null) {
            return circleRoomInfo;
        } else {
            // An unset field is reported through a_2.R, and the throw null that follows means the
            // method never returns null, even if that call returns.
            a_2.R("circleRoomInfo");
            throw null;
        }
    }

    public static CircleBaseResponseData getCircleBaseResponseData() {
        CircleBaseResponseData data = CircleActivity.circleBaseResponseData;
        if (data != null) {
            return data;
        } else {
            a_2.R("circleBaseResponseData");
            throw null;
        }
    }

    public static WebStageInfo getWebStageInfo() {
        // Unlike the getters above, this can return null, for example after a launch that passed a
        // null stageInfo.
        return CircleActivity.currentStageInfo;
    }

    /** Opens a room in its plain form: mode change, not from private messages. */
    public static void start(
            FragmentActivity context,
            BookMarkViewItem bookMarkViewItem,
            WebStageInfo stageInfo,
            CircleBaseResponseData circleBaseResponseData,
            CircleMode modeType) {
        startCircleActivityWithDefaults(context, bookMarkViewItem, stageInfo, circleBaseResponseData,
                modeType, CircleSharedState.ModeChange, false, 0x60);
    }

    // Other names the callers use for the stored room info and room response.
    public static CircleRoomInfoResponseData roomInfo() {
        return getCircleRoomInfo();
    }

    public static CircleRoomInfoResponseData getUser() {
        return getCircleRoomInfo();
    }

    public static CircleRoomInfoResponseData getChatRoomData() {
        return getCircleRoomInfo();
    }

    public static CircleBaseResponseData getRoomData() {
        return getCircleBaseResponseData();
    }

    public static CircleBaseResponseData getConfig() {
        return getCircleBaseResponseData();
    }
}
