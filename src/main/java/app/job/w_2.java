package app.job;

/** Holds the shared event-bus handle, created on first use under a lock on n9.f_2. */
public final class w_2 {
    public static n9.f_2 e;

    private w_2() {
    }
}
