/*
 * Holds one keyed metadata item, a string key with a raw byte value plus integer type and locale
 * indicators, and carries it across an Android Parcel. writeToParcel and the Parcel constructor
 * must use the same field order: key, bytes, type, locale. Equality and hashing compare the byte
 * contents rather than the array reference.
 */
package app.media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import util.Util;

import parcel.ParcelableCreator;

import app.text.PathBuilder;

import entry.MetadataEntry;

import java.util.Arrays;

public final class MdtaMetadataEntry implements MetadataEntry {
    public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR = new ParcelableCreator(11);
    public final String key;
    public final int localeIndicator;
    public final byte[] value;
    public final int typeIndicator;

    public MdtaMetadataEntry(int typeIndicator, int localeIndicator, String key, byte[] value) {
        this.key = key;
        this.value = value;
        this.typeIndicator = typeIndicator;
        this.localeIndicator = localeIndicator;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would shift every later value.
     */
    public MdtaMetadataEntry(Parcel parcel) {
        String readString = parcel.readString();
        int sdkInt = Util.SDK_INT;
        this.key = readString;
        this.value = parcel.createByteArray();
        this.typeIndicator = parcel.readInt();
        this.localeIndicator = parcel.readInt();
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
        if (obj == null || MdtaMetadataEntry.class != obj.getClass()) {
            return false;
        }
        MdtaMetadataEntry mdtaMetadataEntry = (MdtaMetadataEntry) obj;
        // Arrays.equals compares byte contents, so two entries built from separate arrays holding
        // equal bytes are equal.
        return this.key.equals(mdtaMetadataEntry.key) && Arrays.equals(this.value, mdtaMetadataEntry.value) && this.typeIndicator == mdtaMetadataEntry.typeIndicator && this.localeIndicator == mdtaMetadataEntry.localeIndicator;
    }

    @Override
    public final int hashCode() {
        // The byte contents feed the hash through Arrays.hashCode, which matches equals, and then
        // type and locale are folded in with multiply-by-31 steps.
        return ((((Arrays.hashCode(this.value) + PathBuilder.combineHash(this.key, 527, 31)) * 31) + this.typeIndicator) * 31) + this.localeIndicator;
    }

    @Override
    public final String toString() {
        // Shows only the key; the value bytes and both indicators are left out.
        return "mdta: key=" + this.key;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeByteArray(this.value);
        parcel.writeInt(this.typeIndicator);
        parcel.writeInt(this.localeIndicator);
    }
}
