/*
 * Describes one time range in milliseconds with an integer speed divisor and moves it through an
 * Android Parcel. The constructor requires the start to be strictly before the end, and equality,
 * hashing and the text form cover all three fields.
 */
package app.media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import util.Util;

import parcel.ParcelableCreator;

import validation.LogUtils;

import java.util.Arrays;

public final class SlowMotionSegment implements Parcelable {
    public static final Parcelable.Creator<SlowMotionSegment> CREATOR = new ParcelableCreator(14);
    public final long endTimeMs;
    public final int speedDivisor;
    public final long startTimeMs;

    public SlowMotionSegment(long startTimeMs, int speedDivisor, long endTimeMs) {
        // The strict comparison rejects zero-length ranges: start 100 with end 100 fails the
        // check, as does any reversed range.
        LogUtils.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionSegment.class != obj.getClass()) {
            return false;
        }
        SlowMotionSegment slowMotionSegment = (SlowMotionSegment) obj;
        return this.startTimeMs == slowMotionSegment.startTimeMs && this.endTimeMs == slowMotionSegment.endTimeMs && this.speedDivisor == slowMotionSegment.speedDivisor;
    }

    @Override
    public final int hashCode() {
        // Boxes the three values into an array so Arrays.hashCode combines them in start, end,
        // divisor order, consistent with equals.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    @Override
    public final String toString() {
        return Util.format("Segment: startTimeMs=%d, endTimeMs=%d, speedDivisor=%d", Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor));
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes start, then end, then divisor; a reader must take them in this order.
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
        parcel.writeInt(this.speedDivisor);
    }
}
