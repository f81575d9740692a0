/*
 * Turns a finished translation Task into a TimedResult for an optional callback. The result or the
 * exception is logged first. If a callback is present, it then receives the timestamp captured at
 * construction together with either the translated text or null.
 */
package translate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;
import app.util.AppUtils;

public final class TimedTranslateListener implements OnCompleteListener<String> {

    public final Function1 callback;
    public final TranslateManager owner;
    /**
     * Copied unchanged into each TimedResult this listener produces, on success and failure alike.
     */
    public final long timestamp;

    public TimedTranslateListener(Function1 callback, TranslateManager owner, long timestamp) {
        this.callback = callback;
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void onComplete(Task<String> task) {
        com.google.gson.internal.a_2.n(this.owner, "this$0");
        com.google.gson.internal.a_2.n(task, "task2");
        boolean succ = task.isSuccessful();
        long ts = this.timestamp;
        Function1 callback = this.callback;
        if (succ) {
            AppUtils.logError("translate success = " + task.getResult(), "robin");
            // With a null callback, the outcome is only logged and nothing is delivered.
            if (callback != null) {
                String text = (String) task.getResult();
                callback.invoke(new TimedResult(ts, text));
            }
        } else {
            AppUtils.logError("translate fail = " + task.getException(), "robin");
            // On failure the exception goes only to the log; the callback sees the failure solely
            // as null text.
            if (callback != null) {
                task.getException();
                callback.invoke(new TimedResult(ts, null));
            }
        }
    }
}
