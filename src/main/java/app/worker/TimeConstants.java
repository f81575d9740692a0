package app.worker;

import android.util.Size;

import java.util.concurrent.TimeUnit;

/**
 * 시간 단위 변환을 위한 상수 유틸리티 클래스.
 *
 * <p>나노초를 기준으로 마이크로초 단위를 나타내는 상수와 기본 크기를 제공합니다.
 */
public abstract class TimeConstants {

    // =============================================================================================
    // public constants.
    // =============================================================================================
    /** 1 마이크로초를 나노초로 환산한 값(1,000). */
    public static final long MICROSECOND_NANOS = TimeUnit.MICROSECONDS.toNanos(1);

    /** 기본 크기: 640x480. */
    public static final Size DEFAULT_SIZE = new Size(640, 480);

    // =============================================================================================
    // static constructor.
    // =============================================================================================
    static {
        // 1000L * MICROSECOND_NANOS
        final long MILLISECOND_NANOS = TimeUnit.MILLISECONDS.toNanos(1);
        // 1000L * MILLISECOND_NANOS
        final long SECOND_NANOS = TimeUnit.SECONDS.toNanos(1);
    }
}
