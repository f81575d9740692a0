// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.effect_player;

public enum RealtimeProcessorMode {
    SYNC, ASYNC, ASYNC_WHEN_EFFECT_LOADED
}
