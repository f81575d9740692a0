/*
 * Reports a finished translation Task to an optional callback as a TextResult that carries the tag
 * given at construction. The result or the exception is logged before the callback runs.
 */
package translate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;
import app.util.AppUtils;

public final class TranslateTextListener implements OnCompleteListener<String> {

    public final Function1 callback;
    public final TranslateManager owner;
    /**
     * This listener never inspects the tag; it only places it in the TextResult.
     */
    public final Object tag;

    public TranslateTextListener(Function1 callback, TranslateManager owner, Object tag) {
        this.callback = callback;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onComplete(Task<String> task) {
        com.google.gson.internal.a_2.n(this.owner, "this$0");
        com.google.gson.internal.a_2.n(task, "task2");
        boolean succ = task.isSuccessful();
        Function1 callback = this.callback;
        Object tag = this.tag;
        if (succ) {
            AppUtils.logError("translate success. = " + task.getResult(), "robin");
            // With a null callback, a successful result is only logged and nothing else happens.
            if (callback != null) {
                String text = (String) task.getResult();
                callback.invoke(new TextResult(tag, text));
                return;
            }
            return;
        }
        AppUtils.logError("translate fail. = " + task.getException(), "robin");
        // Failure still invokes the callback, with null text, so one completed task yields one
        // callback call either way.
        if (callback != null) {
            task.getException();
            callback.invoke(new TextResult(tag, null));
        }
    }
}
