package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import androidx.core.content.ContextCompat;
import java.util.concurrent.Executor;

/** The program's outlined checks and small helpers (not part of Glide). */
public final class e_2 {
    private e_2() {
    }

    /** checkNotNull: value, or NullPointerException naming it. */
    public static <T> T p(T value, Object name) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(name));
        }
        return value;
    }

    /** checkArgument */
    public static void j(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** checkState */
    public static void x(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** checkOffsetAndCount: offset and byteCount lie within size. */
    public static void q(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /** The stack trace of throwable as text. */
    public static String d0(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static Drawable G(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** Whether tracing is on (androidx.tracing). */
    public static boolean P() {
        return androidx.tracing.Trace.isEnabled();
    }

    public static void Z(Executor executor, Runnable task) {
        executor.execute(task);
    }

    /** The class named className from loader, or null when it has none. */
    public static Class<?> i0(ClassLoader loader, String className) {
        try {
            return Class.forName(className, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The largest JPEG output size of the camera (by area), or 1920x1080 when it lists none. */
    public static android.util.Size J(android.hardware.camera2.CameraCharacteristics characteristics) {
        android.hardware.camera2.params.StreamConfigurationMap map =
                characteristics.get(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        android.util.Size[] sizes = map == null ? null : map.getOutputSizes(android.graphics.ImageFormat.JPEG);
        android.util.Size best = null;
        if (sizes != null) {
            for (android.util.Size s : sizes) {
                if (best == null || (long) s.getWidth() * s.getHeight() > (long) best.getWidth() * best.getHeight()) best = s;
            }
        }
        return best == null ? new android.util.Size(1920, 1080) : best;
    }
}
