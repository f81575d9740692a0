/*
 * Adapts a Kotlin Function1 to the Tasks OnSuccessListener interface, so a successful task's
 * result object is handed straight to the stored callback.
 */
package translate;

import com.elrivan.bstage.browser.ui.circle.CircleFinishActivity;
import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessListener implements OnSuccessListener {

    /**
     * Picks a branch in onSuccess; any value outside 0 to 5, negatives included, falls to the
     * default branch.
     */
    public final int caseId;
    /**
     * Receives the success result; each onSuccess call invokes it exactly once.
     */
    public final Function1 callback;

    public SuccessListener(int caseId, Function1 callback) {
        this.caseId = caseId;
        this.callback = callback;
    }

    /**
     * obj is the successful task's result and is passed on as it arrives, with no cast.
     */
    @Override
    public final void onSuccess(Object obj) {
        int caseId = this.caseId;
        Function1 callback = this.callback;
        // Every branch, default included, ends by invoking callback with obj and returning, so the
        // value delivered is the same whichever caseId was given.
        switch (caseId) {
            case 0:
                com.google.gson.internal.a_2.n(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 1:
                com.google.gson.internal.a_2.n(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 2:
                com.google.gson.internal.a_2.n(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 3:
                com.google.gson.internal.a_2.n(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 4:
                com.google.gson.internal.a_2.n(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 5:
                int circleZero = CircleFinishActivity.ZERO;
                com.google.gson.internal.a_2.n(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                boolean debugMode = MainActivity.debugMode;
                com.google.gson.internal.a_2.n(callback, "$tmp0");
                callback.invoke(obj);
                return;
        }
    }
}
