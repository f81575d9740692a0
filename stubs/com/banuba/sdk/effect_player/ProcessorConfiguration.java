// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.effect_player;

public class ProcessorConfiguration {
    private boolean useFutureFilter;

    public static ProcessorConfiguration create() { return new ProcessorConfiguration(); }

    public void setUseFutureFilter(boolean use) { useFutureFilter = use; }

    public boolean getUseFutureFilter() { return useFutureFilter; }
}
