/*
 * Base class for reading a table stored in a ByteBuffer. init records the table's position and
 * follows a signed int offset back to its vtable, whose first short is the vtable's length.
 * getShortField then reads short entries from that vtable. The constructor also creates the shared
 * BrowserUtils instance if none exists yet.
 */
package io.table;

import java.nio.ByteBuffer;

import app.context.BrowserUtils;

public abstract class FlatTable {
    public ByteBuffer buffer;
    public int tableOffset;
    public int tableStart;
    public int vtableLength;

    public FlatTable() {
        if (BrowserUtils.sCurrent == null) {
            BrowserUtils.sCurrent = new BrowserUtils(10);
        }
    }

    // Returns the vtable entry at the given offset, or 0 when it lies beyond the vtable.
    public final int getShortField(int i) {
        if (i < this.vtableLength) {
            return this.buffer.getShort(this.tableOffset + i);
        }
        return 0;
    }

    public final void init(ByteBuffer byteBuffer, int i) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.tableStart = i;
            // The vtable lies at the table start minus the int stored there; a table at 100
            // holding 12 has its vtable at 88.
            int i2 = i - byteBuffer.getInt(i);
            this.tableOffset = i2;
            this.vtableLength = this.buffer.getShort(i2);
            return;
        }
        // With a null buffer, all positions are zero, so getShortField returns 0 for any
        // non-negative offset without reading the buffer.
        this.tableStart = 0;
        this.tableOffset = 0;
        this.vtableLength = 0;
    }
}
