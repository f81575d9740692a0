/*
 * Records where a still photo and a video lie within one file, as start positions and sizes, plus
 * a photo presentation timestamp in microseconds, and moves them through an Android Parcel. All
 * five long fields take part in equality, hashing and the text form. The Parcel constructor reads
 * them in the same order writeToParcel writes them.
 */
package app.media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

import entry.MetadataEntry;

public final class MotionPhotoMetadata implements MetadataEntry {
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new ParcelableCreator(12);
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * The order here must match writeToParcel: photo start, photo size, timestamp, video start,
     * video size. Swapping two of them would mix up positions and sizes without raising any error.
     */
    public MotionPhotoMetadata(Parcel parcel) {
        this.photoStartPosition = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoPresentationTimestampUs = parcel.readLong();
        this.videoStartPosition = parcel.readLong();
        this.videoSize = parcel.readLong();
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
        if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
        return this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize;
    }

    @Override
    public final int hashCode() {
        long photoStartPosition = this.photoStartPosition;
        long photoSize = this.photoSize;
        long photoPresentationTimestampUs = this.photoPresentationTimestampUs;
        long videoStartPosition = this.videoStartPosition;
        long videoSize = this.videoSize;
        // Each long is folded to an int by XOR of its high and low 32 bits, so 4294967297 (2^32 +
        // 1) folds to 0. The folds then go through the 527 seed and a multiply-by-31 chain. With
        // every field 0 the steps are 527*31 = 16337, 16337*31 = 506447, 506447*31 = 15699857 and
        // 15699857*31 = 486695567, and adding the last fold of 0 gives 486695567.
        return ((int) (videoSize ^ (videoSize >>> 32))) + ((((int) (videoStartPosition ^ (videoStartPosition >>> 32))) + ((((int) (photoPresentationTimestampUs ^ (photoPresentationTimestampUs >>> 32))) + ((((int) (photoSize ^ (photoSize >>> 32))) + ((((int) (photoStartPosition ^ (photoStartPosition >>> 32))) + 527) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        long photoStartPosition = this.photoStartPosition;
        long photoSize = this.photoSize;
        long photoPresentationTimestampUs = this.photoPresentationTimestampUs;
        long videoStartPosition = this.videoStartPosition;
        long videoSize = this.videoSize;
        // Prints every field in the same order the constructor takes them, so two unequal
        // instances always print differently.
        StringBuilder sb2 = new StringBuilder("Motion photo metadata: photoStartPosition=");
        sb2.append(photoStartPosition);
        sb2.append(", photoSize=");
        sb2.append(photoSize);
        sb2.append(", photoPresentationTimestampUs=");
        sb2.append(photoPresentationTimestampUs);
        sb2.append(", videoStartPosition=");
        sb2.append(videoStartPosition);
        sb2.append(", videoSize=");
        sb2.append(videoSize);
        return sb2.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // This write order is the wire format that the Parcel constructor reads back.
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
    }
}
