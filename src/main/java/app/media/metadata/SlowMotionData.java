/*
 * Groups slow-motion segments into one metadata entry and, on construction, requires them to be
 * sorted by time without overlap. Equality, hashing and the text form all delegate to the segment
 * list, and writeToParcel writes the list as a whole.
 */
package app.media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import validation.LogUtils;

import parcel.ParcelableCreator;

import entry.MetadataEntry;

public final class SlowMotionData implements MetadataEntry {
    public static final Parcelable.Creator<SlowMotionData> CREATOR = new ParcelableCreator(13);
    public final List segments;

    public SlowMotionData(ArrayList segments) {
        this.segments = segments;
        // Each segment must start no earlier than the end of the one before it.
        boolean overlapping = false;
        // An empty list skips the scan and passes the check. Touching segments are allowed:
        // [0,100] then [100,200] passes because 100 is not below 100, while [0,100] then [50,150]
        // sets overlapping because 50 < 100.
        if (!segments.isEmpty()) {
            long previousEnd = ((SlowMotionSegment) segments.get(0)).endTimeMs;
            int index = 1;
            while (true) {
                if (index >= segments.size()) {
                    break;
                }
                if (((SlowMotionSegment) segments.get(index)).startTimeMs < previousEnd) {
                    overlapping = true;
                    break;
                }
                // Only the previous segment's end is tracked, so the check also enforces ascending
                // order.
                previousEnd = ((SlowMotionSegment) segments.get(index)).endTimeMs;
                index++;
            }
        }
        LogUtils.checkArgument(!overlapping);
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
        if (obj == null || SlowMotionData.class != obj.getClass()) {
            return false;
        }
        return this.segments.equals(((SlowMotionData) obj).segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.segments);
    }
}
