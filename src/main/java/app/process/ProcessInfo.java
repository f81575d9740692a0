package app.process;

/**
 * Stateless wrapper; every getPid call asks the system again, so nothing is cached here.
 */
public final class ProcessInfo {
    public static final ProcessInfo INSTANCE = new ProcessInfo();

    public final int getPid() {
        return android.os.Process.myPid();
    }
}
