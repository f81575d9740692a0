package sync.pool;

public final class SynchronizedPool extends androidx.core.util.Pools.SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int size) {
        super(size);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean release(Object instance) {
        // release and acquire lock the same object, so only one thread at a time is inside the base pool.
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
