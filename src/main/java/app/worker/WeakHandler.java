package app.worker;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * {@link LooperThread}에 약한 참조를 유지하는 Handler 베이스 클래스.
 *
 * <p>{@link WeakReference}로 소유 스레드를 감싸 GC 대상이 되도록 합니다.
 * 하위 클래스는 {@link #getOwner()}로 약한 참조를 해소해 스레드에 접근합니다.
 */
public abstract class WeakHandler extends Handler {

    // =============================================================================================
    // public final fields.
    // =============================================================================================
    /** 소유 {@link LooperThread}에 대한 약한 참조. */
    public final WeakReference<LooperThread> owner;

    // =============================================================================================
    // public constructor.
    // =============================================================================================
    /**
     * 소유 스레드의 약한 참조를 유지하는 Handler를 생성합니다.
     *
     * @param owner 이 Handler를 소유하는 {@link LooperThread} 인스턴스.
     */
    public WeakHandler(final LooperThread owner) {
        // Only a weak reference is held, so a pending message does not by itself keep the owning
        // thread reachable. getOwner() can then return null, and callers must check for that.
        this.owner = new WeakReference<>(owner);
    }

    // =============================================================================================
    // public methods.
    // =============================================================================================
    /**
     * 약한 참조에서 소유 스레드를 반환합니다.
     *
     * <p>소유 스레드가 GC됐다면 {@code null}을 반환합니다.
     *
     * @return 소유 {@link LooperThread}, 또는 해제된 경우 {@code null}.
     */
    public final LooperThread getOwner() {
        // Null once the owner has been garbage collected.
        return owner.get();
    }
}
