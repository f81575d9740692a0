/*
 * Holds a table, filled once when the class loads, that turns BroadcastSession.State ordinals into
 * case numbers 1 to 5 for switching on broadcast session state.
 */
package app.circle2;

import com.amazonaws.ivs.broadcast.BroadcastSession;

public abstract class StateSwitchMap {
    /**
     * Indexed by ordinal; states not set below keep 0, which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$amazonaws$ivs$broadcast$BroadcastSession$State;

    // Maps each BroadcastSession.State to its switch case label
    static {
        int[] mapping = new int[BroadcastSession.State.values().length];
        // If the loaded library lacks one of these constants, the NoSuchFieldError is swallowed
        // and that entry stays 0 instead of failing class initialization.
        try {
            mapping[BroadcastSession.State.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BroadcastSession.State.DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BroadcastSession.State.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BroadcastSession.State.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BroadcastSession.State.INVALID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$amazonaws$ivs$broadcast$BroadcastSession$State = mapping;
    }
}
