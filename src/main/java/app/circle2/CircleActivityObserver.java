/*
 * Reacts to LiveData values for the circle screen, and action picks the payload type. Action 0
 * takes a CircleBaseResponseData, stores it in CircleActivity's static circleBaseResponseData,
 * starts refreshRoom on the activity's view model with the static bookMarkItem, then calls h on
 * roomState. Any other action takes a CircleFinishResponseData and opens the finish screen with
 * its created and finished times. Because the stored response and the bookmark are static fields,
 * every CircleActivity instance shares them.
 */
package app.circle2;

import androidx.lifecycle.Observer;
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData;
import com.elrivan.bstage.browser.network.data.CircleFinishResponseData;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.google.gson.internal.a_2;

public final class CircleActivityObserver implements Observer {
    private final int action;

    private final CircleActivity activity;

    public CircleActivityObserver(CircleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        CircleActivity activity = this.activity;
        switch (action) {
            case 0: {
                CircleBaseResponseData circleBaseResponseData = (CircleBaseResponseData) obj;
                int maxColumns = CircleActivity.maxEmoticonColumns;
                a_2.n(activity, "this$0");
                a_2.n(circleBaseResponseData, "it");
                CircleActivity.circleBaseResponseData = circleBaseResponseData;
                CircleViewModel viewModel = activity.getViewModel();
                BookMarkViewItem bookMarkItem = CircleActivity.bookMarkItem;
                maxColumns = CircleActivity.maxEmoticonColumns;
                // The refresh uses the id of the room just stored (a new room has no room info
                // yet) and is launched before roomState is given null.
                viewModel.refreshRoom(bookMarkItem, SessionProvider.current().getId());
                activity.getViewModel().roomState.h(null);
                return;
            }
            default: {
                // Every non-zero action lands here, not only 1, so the observed value must be a
                // CircleFinishResponseData or the cast throws ClassCastException.
                CircleFinishResponseData circleFinishResponseData = (CircleFinishResponseData) obj;
                a_2.n(activity, "this$0");
                activity.openFinishScreen(circleFinishResponseData.getRoomCreatedAt(), circleFinishResponseData.getRoomFinishedAt(), false);
                return;
            }
        }
    }
}
