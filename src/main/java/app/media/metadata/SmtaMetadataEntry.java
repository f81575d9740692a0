/*
 * Holds a capture frame rate and a temporal layer count as one metadata entry and moves them
 * through an Android Parcel. The public constructor takes the count first, but the Parcel form
 * stores the rate first. Both writeToParcel and the Parcel constructor follow the rate-then-count
 * order.
 */
package app.media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

import entry.MetadataEntry;

public final class SmtaMetadataEntry implements MetadataEntry {
    public static final Parcelable.Creator<SmtaMetadataEntry> CREATOR = new ParcelableCreator(15);
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public SmtaMetadataEntry(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    public SmtaMetadataEntry(Parcel parcel) {
        // Reads the float before the int, matching writeToParcel; swapping them would reinterpret
        // the bits of one as the other.
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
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
        if (obj == null || SmtaMetadataEntry.class != obj.getClass()) {
            return false;
        }
        SmtaMetadataEntry smtaMetadataEntry = (SmtaMetadataEntry) obj;
        return this.captureFrameRate == smtaMetadataEntry.captureFrameRate && this.svcTemporalLayerCount == smtaMetadataEntry.svcTemporalLayerCount;
    }

    @Override
    public final int hashCode() {
        // Uses the float's boxed hashCode with the 527 seed and one multiply-by-31 step: rate 0.0f
        // and count 2 give 527*31 + 2 = 16339.
        return ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31) + this.svcTemporalLayerCount;
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }
}
