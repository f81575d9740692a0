package app.worker;

import android.os.Handler;
import android.os.Looper;

import app.util.Logger2;

/**
 * 전용 Looper와 Handler를 소유하는 백그라운드 스레드 베이스 클래스.
 *
 * <p>{@link #run()}에서 Looper.prepare()와 Looper.loop()를 호출하며,
 * {@link #createHandler()} 를 통해 커스텀 Handler를 생성합니다.
 * {@link #startAndGetHandler()}는 스레드가 준비될 때까지 대기한 후 Handler를 반환합니다.
 */
public abstract class LooperThread extends Thread {

    // =============================================================================================
    // public final fields.
    // =============================================================================================
    /** 준비 완료 신호를 위한 동기화 잠금 객체. */
    public final Object lock = new Object();

    // =============================================================================================
    // public fields.
    // =============================================================================================
    /** 준비 완료 플래그. {@link #lock}으로 보호됩니다. */
    public volatile boolean ready = false;

    // =============================================================================================
    // public fields.
    // =============================================================================================
    /**
     * 이 스레드의 Looper에서 동작하는 Handler.
     *
     * <p>이 필드는 {@code run()} 메서드 안에서 이 스레드의 Looper와 함께 생성되므로,
     * handler.handleMessage()는 이 스레드의 컨텍스트에서 실행됩니다.
     *
     * <p>호출 스레드(UI 스레드)와 다를 수 있으므로 주의가 필요합니다.
     */
    public Handler handler;

    // =============================================================================================
    // public constructor.
    // =============================================================================================
    /**
     * 지정한 이름으로 스레드를 초기화합니다.
     *
     * @param name 스레드 이름.
     */
    public LooperThread(final String name) {
        super(name);
    }

    // =============================================================================================
    // public methods.
    // =============================================================================================
    /**
     * 이 스레드 전용 Handler를 생성합니다.
     *
     * <p>서브 클래스가 이 메서드를 구현해 스레드 전용 Handler를 반환합니다.
     * Handler의 {@code handleMessage()}는 이 스레드의 Looper 컨텍스트에서 실행됩니다.
     *
     * @return 이 스레드에서 동작하는 새로운 Handler 인스턴스.
     */
    public abstract Handler createHandler();

    /**
     * Looper가 준비되고 Handler가 생성된 후, 준비 완료 신호를 보내기 전에 호출됩니다.
     *
     * <p>이 메서드는 이 스레드에서 실행됩니다.
     */
    public void onLooperReady() {
        // no-op
    }

    /**
     * Looper의 메시지 루프가 끝난 후 호출됩니다.
     *
     * <p>이 메서드는 이 스레드에서 실행됩니다.
     * <p>이 함수에서는 내부 Handler는 해제되지 않습니다.
     */
    public void onLooperStopped() {
        // no-op
    }

    /**
     * 스레드를 시작하고 준비될 때까지 대기한 후 Handler를 반환합니다.
     *
     * <p>스레드가 Looper 준비를 완료한 후에만 반환됩니다.
     * 이미 준비된 경우 즉시 Handler를 반환합니다.
     *
     * @return 이 스레드에서 동작하는 Handler 인스턴스.
     */
    public final Handler startAndGetHandler() {
        // Only the first call starts the thread. While ready is true, the existing handler is
        // returned without waiting. After the loop ends, ready is false again, so another call
        // would invoke start() a second time, which Thread does not allow.
        if (!ready) {
            super.start();
            // Wait until looper will be ready.
            synchronized (lock) {
                // The loop handles spurious wakeups. An interrupt is only logged, and waiting
                // continues until run() sets ready.
                while (!ready) {
                    try {
                        lock.wait();
                    } catch (final InterruptedException exception) {
                        Logger2.log(exception.getMessage());
                    }
                }
            }
        }
        return handler;
    }

    /**
     * 스레드 실행 루프.
     *
     * <p>{@link Looper#prepare()} 로 현재 스레드를 Looper 스레드로 설정하고,
     * {@link #createHandler()} 를 호출해 Handler를 생성합니다.
     * 이후 {@link #ready} 플래그를 설정하고 대기 중인 스레드에 알린 후 {@link Looper#loop()} 로 메시지 루프를 실행합니다.
     */
    @Override
    public final void run() {
        // Initialize the current thread as a looper thread.
        Looper.prepare();
        // handler must be assigned before ready becomes true, because a waiter returns it right
        // after waking. It is created after Looper.prepare(), so a Handler built on the current
        // Looper runs on this thread.
        handler = createHandler();
        onLooperReady();
        // Setting ready and notifying under lock pairs with the wait in startAndGetHandler().
        // notify() wakes only one waiting caller.
        synchronized (lock) {
            ready = true;
            lock.notify();
        }

        // This call blocks until the Looper quits. The steps below run only after that.
        Looper.loop();

        onLooperStopped();

        // ready returns to false, but handler still holds the last instance.
        synchronized (lock) {
            ready = false;
        }
    }

    /**
     * 호출한 스레드의 Looper를 종료합니다.
     *
     * <p>호출한 스레드의 Looper가 존재하면 {@link Looper#quit()}를 호출해
     * 메시지 루프를 중단합니다. Looper가 없는 경우 아무 동작도 하지 않습니다.
     */
    public void quitLooper() {
        // Looper.myLooper() is the calling thread's Looper. To stop this thread's loop, call this
        // on this thread, for example from a message handled by handler.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }
}
