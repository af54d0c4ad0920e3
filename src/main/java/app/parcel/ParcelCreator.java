package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.imageedit.TextOverlay;

/**
 * Parcelable creator shared by parcelable classes; kind selects the class. Kind 26 is
 * {@link TextOverlay}, the only kind created here.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 26:
                return new TextOverlay(parcel);
            default:
                throw new IllegalArgumentException("unknown parcel kind " + this.kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 26:
                return new TextOverlay[size];
            default:
                throw new IllegalArgumentException("unknown parcel kind " + this.kind);
        }
    }
}
