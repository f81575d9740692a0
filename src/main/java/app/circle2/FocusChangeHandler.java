/*
 * One focus listener shared by several screens: kind picks the branch, and target is cast to the
 * type that branch expects. Kind 0 acts on a CircleActivity. On focus gain it animates clItemTwo
 * and collapses the chat, and it refreshes chat visibility on every change. Kind 1, for a
 * PrivateMessageActivity, animates the root layout and scrolls the list to the top when focus is
 * gained. Kind 2, for a CircleAskSheet, posts a FocusRunnable after 400 ms. Kinds 3 and above use
 * the h9 targets.
 */
package app.circle2;

import android.animation.LayoutTransition;
import android.view.View;

import app.binding.CircleDetailBinding;
import app.binding.EditTextFormBinding;
import app.binding.MainScreenBinding;
import app.circle.sheet.CircleAskSheet;
import app.circle.sheet.FocusRunnable;
import app.ui.BaseBindingActivity;
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    /**
     * Chooses the branch in onFocusChange. If target is not of the type that branch casts to, a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;


    public FocusChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Object obj = this.target;
                CircleActivity activity = (CircleActivity) obj;
                int i = CircleActivity.maxEmoticonColumns;
                com.google.gson.internal.a_2.n(activity, "this$0");
                // Only focus gain sets the transition and collapses the chat. Visibility is
                // updated on both gain and loss.
                if (hasFocus) {
                    CircleDetailBinding binding = activity.binding;
                    if (binding == null) {
                        com.google.gson.internal.a_2.R("binding");
                        throw null;
                    }
                    // A new LayoutTransition is set first, so the layout changes caused by
                    // collapsing are animated.
                    LayoutTransition transition = new LayoutTransition();
                    binding.clItemTwo.setLayoutTransition(transition);
                    activity.setChatCollapsed(true);
                }
                activity.updateChatVisibility();
                return;
            }
            case 1: {
                Object obj = this.target;
                BaseBindingActivity activity = (PrivateMessageActivity) obj;
                CirclePMSupportLocalesResponse response = PrivateMessageActivity.supportLocalesResponse;
                com.google.gson.internal.a_2.n(activity, "this$0");
                // Focus loss does nothing for this kind.
                if (hasFocus) {
                    MainScreenBinding binding = (MainScreenBinding) activity.getBinding();
                    LayoutTransition transition = new LayoutTransition();
                    // Scrolls the message list back to position 0 after the transition is set.
                    binding.layoutRootInner.setLayoutTransition(transition);
                    ((MainScreenBinding) activity.getBinding()).list.scrollToPosition(0);
                }
            }
            break;

            case 2: {
                Object obj = this.target;
                CircleAskSheet askSheet = (CircleAskSheet) obj;
                int i4 = CircleAskSheet.ZERO_INDEX;
                com.google.gson.internal.a_2.n(askSheet, "this$0");
                if (hasFocus) {
                    EditTextFormBinding binding = (EditTextFormBinding) askSheet.getBinding();
                    FocusRunnable scrollRunnable = new FocusRunnable(askSheet, 1);
                    // The scroll work runs 400 ms later on the scroll view's queue rather than at
                    // once. Focus loss posts nothing.
                    binding.scrollView.postDelayed(scrollRunnable, 400L);
                }
                return;
            }
            case 3: {
                Object obj = this.target;
                h9.c_2 watcher = (h9.c_2) obj;
                boolean pushedUp = watcher.u();
                watcher.t(pushedUp);
                return;
            }
            // Any kind other than 0 to 3, including negative values, reaches this branch.
            default: {
                Object obj = this.target;
                h9.h_2 focusHandler = (h9.h_2) obj;
                focusHandler.l = hasFocus;
                focusHandler.q();
                // Losing focus additionally calls t(false) and clears m, after l and q() have been
                // updated.
                if (!hasFocus) {
                    focusHandler.t(false);
                    focusHandler.m = false;
                }
            }
            break;
        }
    }
}
