// Stand-in for the Banuba SDK (not served): see ContextProvider.
package com.banuba.sdk.types;

import java.nio.ByteBuffer;

public class Data {
    public final ByteBuffer data;

    public Data(ByteBuffer data) { this.data = data; }
}
