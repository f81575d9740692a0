package sync.pool;

public final class SynchronizedPool extends o.e_2 {
    public final Object lock = new Object();

    public SynchronizedPool(int size) {
        super(size, 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean e(Object instance) {
        // e and i lock the same object, so only one thread at a time is inside the base pool.
        synchronized (lock) {
            return super.e(instance);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object i() {
        synchronized (lock) {
            return super.i();
        }
    }
}
