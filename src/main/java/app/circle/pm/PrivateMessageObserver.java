/*
 * Handles values delivered to d for one PrivateMessageActivity and room id, with the id field
 * choosing the branch. For id 0 the value's access and refresh tokens go onto the static
 * CircleActivity.bookMarkItem, emoticonLiveData gets null through h, the lazily created
 * ActivityListManager is asked to finish activities of CircleActivity's class, and
 * CircleViewModel.onBookmarkSelected receives the bookmark and room id. Other ids fill the pop-up
 * layout with the live circle creator's avatar and nickname and the response's title, show it and
 * give threadLiveData null through h.
 */
package app.circle.pm;

import android.view.View;

import androidx.lifecycle.e0_2;

import app.binding.MainScreenBinding;
import app.circle2.CircleViewModel;
import app.ui.ActivityListManager;
import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData;
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;
import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

public final class PrivateMessageObserver implements e0_2 {
    /**
     * Picks the branch in d: 0 expects an AuthRefreshResponseData, any other value a
     * CircleRoomInfoResponseData; the value passed to d must match or the cast fails.
     */
    public final int id;
    public final PrivateMessageActivity activity;
    /**
     * Used by both branches: passed to onBookmarkSelected in one and stored as the activity's
     * popId in the other.
     */
    public final String roomId;

    public PrivateMessageObserver(PrivateMessageActivity privateMessageActivity, String str, int i) {
        this.id = i;
        this.activity = privateMessageActivity;
        this.roomId = str;
    }

    @Override
    public final void d(Object obj) {
        switch (this.id) {
            case 0: {
                PrivateMessageActivity privateMessageActivity = this.activity;
                String roomId = this.roomId;
                AuthRefreshResponseData authRefreshResponseData = (AuthRefreshResponseData) obj;
                CirclePMSupportLocalesResponse companion = PrivateMessageActivity.supportLocalesResponse;
                a_2.n(privateMessageActivity, "this$0");
                a_2.n(roomId, "$roomId");
                // Both tokens are written onto the shared static bookmark item first, so the
                // onBookmarkSelected call at the end is passed the refreshed tokens.
                CircleActivity.bookMarkItem.setAccessToken(authRefreshResponseData.getAccessToken());
                CircleActivity.bookMarkItem.setRefreshToken(authRefreshResponseData.getRefreshToken());
                privateMessageActivity.getTranslateViewModel().emoticonLiveData.h(null);
                // Lazily create the shared manager instance
                synchronized (ActivityListManager.class) {
                    if (ActivityListManager.instance == null) {
                        ActivityListManager.instance = new ActivityListManager();
                    }
                }
                ActivityListManager manager = ActivityListManager.instance;
                a_2.k(manager);
                // Finishing runs before onBookmarkSelected, which is still given this activity's
                // translate view model.
                manager.finishActivities(CircleActivity.class);
                CircleViewModel.onBookmarkSelected(privateMessageActivity.getTranslateViewModel(), CircleActivity.bookMarkItem, roomId);
                return;
            }
            default: {
                CircleRoomInfoResponseData circleRoomInfoResponseData = (CircleRoomInfoResponseData) obj;
                CirclePMSupportLocalesResponse companion = PrivateMessageActivity.supportLocalesResponse;
                PrivateMessageActivity privateMessageActivity = this.activity;
                a_2.n(privateMessageActivity, "this$0");
                String roomId = this.roomId;
                a_2.n(roomId, "$roomId");
                String title = circleRoomInfoResponseData.getTitle();
                privateMessageActivity.popId = roomId;
                com.bumptech.glide.p requests = com.bumptech.glide.b_2.c(privateMessageActivity).h(privateMessageActivity);
                LiveCirclesRoomDataItem liveCircleItem = privateMessageActivity.liveCircleItem;
                String avatarImgPath;
                CircleRoomInfoResponseData.Creator creator;
                // A missing liveCircleItem or creator gives a null avatar path, and the nickname
                // below follows the same rule; only the title comes from the response.
                if (liveCircleItem != null && (creator = liveCircleItem.getCreator()) != null) {
                    avatarImgPath = creator.getAvatarImgPath();
                } else {
                    avatarImgPath = null;
                }
                requests.e(avatarImgPath).A(((MainScreenBinding) privateMessageActivity.getBinding()).popProfileImg);
                MainScreenBinding binding = (MainScreenBinding) privateMessageActivity.getBinding();
                // R.string.p00287 takes one argument, the creator's nickname, which can be null.
                String format = privateMessageActivity.getString(R.string.p00287);
                a_2.m(format, "getString(...)");
                Object[] objArr = new Object[1];
                LiveCirclesRoomDataItem liveCircleItem2 = privateMessageActivity.liveCircleItem;
                String nickname;
                CircleRoomInfoResponseData.Creator creator2;
                if (liveCircleItem2 != null && (creator2 = liveCircleItem2.getCreator()) != null) {
                    nickname = creator2.getNickname();
                } else {
                    nickname = null;
                }
                objArr[0] = nickname;
                String text = android.support.v4.media.d_2.s(objArr, 1, format, "format(format, *args)");
                binding.textPopProfileName.setText(text);
                ((MainScreenBinding) privateMessageActivity.getBinding()).textPopTitle.setText(title);
                View layoutPoping = ((MainScreenBinding) privateMessageActivity.getBinding()).layoutPoping;
                a_2.m(layoutPoping, "layoutPoping");
                // The pop-up layout is made visible only after its image, name and title have been
                // set.
                layoutPoping.setVisibility(View.VISIBLE);
                privateMessageActivity.getTranslateViewModel().threadLiveData.h(null);
                return;
            }
        }
    }
}
