// Stand-in for the Amazon IVS Broadcast SDK (not served): see TypedLambda.
package com.amazonaws.ivs.broadcast;

public interface Builder<T> {
    T op(T value);
}
