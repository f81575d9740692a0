// Stand-in for the Amazon IVS Broadcast SDK (not served): see TypedLambda.
package com.amazonaws.ivs.broadcast;

import java.nio.ByteBuffer;

public interface AudioDevice extends Device {
    void setGain(float gain);

    int appendBuffer(ByteBuffer buffer, long size, long presentationTimeUs);

    enum Format { INT16, FLOAT32 }
}
