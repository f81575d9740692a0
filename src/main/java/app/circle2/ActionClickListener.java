/*
 * Routes a click to one of the two callbacks held by a chat message. Action 0 runs the message's
 * onPrimaryClick, and any other action runs its onSecondaryClick.
 */
package app.circle2;

import android.view.View;

import app.chat.ChatMessageWrapper;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    private final int action;

    private final ChatMessageWrapper model;

    public ActionClickListener(ChatMessageWrapper model, int action) {
        this.action = action;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        Function0 function;
        int action = this.action;
        ChatMessageWrapper model = this.model;
        // A null model or an unset callback makes the click do nothing; for example, action 3 with
        // onSecondaryClick null just returns.
        switch (action) {
            case 0:
                if (model != null && (function = model.onPrimaryClick) != null) {
                    function.invoke();
                    return;
                }
                return;
            default:
                if (model != null && (function = model.onSecondaryClick) != null) {
                    function.invoke();
                    return;
                }
                return;
        }
    }
}
