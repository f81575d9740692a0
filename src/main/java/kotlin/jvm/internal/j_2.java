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

    /**
     * Saves one frame of the offscreen effect player for inspection: an RGBA frame as a JPEG, any
     * other format as its raw bytes, in the app's cache folder as "frame index_name".
     */
    public static void g0(android.content.Context context, app.offscreen.DownloadTaskBase format, java.nio.ByteBuffer buffer,
                          int width, int height, int stride, String name, int frameIndex,
                          com.banuba.sdk.offscreen.ImageOrientation orientation) {
        java.io.File file = new java.io.File(context.getCacheDir(), frameIndex + "_" + name);
        java.nio.ByteBuffer data = buffer.duplicate();
        data.rewind();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            if (format.flag) {
                android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(stride, height, android.graphics.Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(data);
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                bitmap.recycle();
            } else {
                byte[] bytes = new byte[data.remaining()];
                data.get(bytes);
                out.write(bytes);
            }
        } catch (java.io.IOException e) {
            android.util.Log.w("OffscreenPlayer", "frame not saved: " + file, e);
        }
    }
}
