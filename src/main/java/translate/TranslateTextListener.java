package translate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.callback.BooleanCallback;
import app.util.AppUtils;

/**
 * Completion listener that turns a translation Task into a TextResult carrying the tag given at
 * construction.
 */
public final class TranslateTextListener implements OnCompleteListener<String> {

    public final BooleanCallback callback;
    public final TranslateManager owner;
    public final Object tag;

    public TranslateTextListener(BooleanCallback callback, TranslateManager owner, Object tag) {
        this.callback = callback;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onComplete(Task<String> task) {
        com.google.gson.internal.a_2.n(this.owner, "this$0");
        com.google.gson.internal.a_2.n(task, "task2");
        boolean succ = task.isSuccessful();
        BooleanCallback callback = this.callback;
        Object tag = this.tag;
        // On failure the callback still receives a TextResult with the same tag and null text.
        // With a null callback, the outcome is only logged.
        if (succ) {
            AppUtils.logError("translate success. = " + task.getResult(), "robin");
            if (callback != null) {
                // The Task result is cast to String.
                String text = (String) task.getResult();
                callback.invoke(new TextResult(tag, text));
                return;
            }
            return;
        }
        AppUtils.logError("translate fail. = " + task.getException(), "robin");
        if (callback != null) {
            task.getException();
            callback.invoke(new TextResult(tag, null));
        }
    }
}
