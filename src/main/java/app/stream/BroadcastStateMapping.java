/*
 * Builds, once when the class loads, an array indexed by BroadcastSession.State ordinal that maps
 * CONNECTED, DISCONNECTED, CONNECTING, ERROR and INVALID to 1 through 5; every other ordinal stays
 * 0.
 */
package app.stream;

import com.amazonaws.ivs.broadcast.BroadcastSession;

// Ordinal lookup table used by switches over BroadcastSession.State.
public abstract class BroadcastStateMapping {
    public static final int[] $SwitchMap$com$amazonaws$ivs$broadcast$BroadcastSession$State;

    static {
        int[] map = new int[BroadcastSession.State.values().length];
        // Each entry has its own try, so a State constant missing at run time (NoSuchFieldError)
        // leaves only its slot at 0 while the others are still filled.
        try {
            map[BroadcastSession.State.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[BroadcastSession.State.DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[BroadcastSession.State.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[BroadcastSession.State.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[BroadcastSession.State.INVALID.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$amazonaws$ivs$broadcast$BroadcastSession$State = map;
    }
}
