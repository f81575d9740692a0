// Stand-in for the Amazon IVS Broadcast SDK (com.amazonaws:ivs-broadcast, not served): a device and encoder SDK, not rebuilt; these plain stand-ins let the app's broadcast code run without sending anything.
package com.amazonaws.ivs.broadcast;

public interface TypedLambda<T> {
    void op(T value);
}
