package app.process;

import util.ProcessUtil;

/**
 * Stateless wrapper; every getPid call asks ProcessUtil again, so nothing is cached here.
 */
public final class ProcessInfo {
    public static final ProcessInfo INSTANCE = new ProcessInfo();

    public final int getPid() {
        return ProcessUtil.getPid();
    }
}
