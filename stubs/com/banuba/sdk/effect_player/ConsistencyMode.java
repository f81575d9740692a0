// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.effect_player;

public enum ConsistencyMode {
    SYNCHRONOUS, SYNCHRONOUS_WHEN_EFFECT_LOADED, ASYNCHRONOUS_INCONSISTENT, ASYNCHRONOUS_CONSISTENT, ASYNCHRONOUS_CONSISTENT_WHEN_EFFECT_LOADED
}
