package kotlin.jvm.internal;

import android.view.View;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.color.MaterialColors;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

/** The program's outlined coroutine and view helpers (not part of the Kotlin runtime). */
public class j_2 {
    /** The owner's lifecycleScope. */
    public static LifecycleCoroutineScope x(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** Rethrows the failure that a Result holds. */
    public static void m0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Cancels the job of a coroutine context or scope. */
    public static void e(Object context, java.util.concurrent.CancellationException cause) {
        if (context instanceof CoroutineScope) {
            CoroutineScopeKt.cancel((CoroutineScope) context, cause);
        } else {
            JobKt.cancel((CoroutineContext) context, cause);
        }
    }

    /** The theme colour attr resolved for view. */
    public static int v(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }
}
