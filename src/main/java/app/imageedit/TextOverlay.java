/*
 * Immutable text with an X/Y offset that can be passed between components as a Parcelable.
 * writeToParcel writes text, offsetX and offsetY, and the Parcel constructor reads them back in
 * that same order, so both must change together. describeContents reports no file descriptors.
 */
package app.imageedit;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextOverlay implements Parcelable {

    public static final Parcelable.Creator<TextOverlay> CREATOR = new ParcelCreator(26);

    public final String text;
    public final float offsetX;
    public final float offsetY;

    public TextOverlay(String text, float f, float f2) {
        this.text = text;
        this.offsetX = f;
        this.offsetY = f2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.text);
        dest.writeFloat(this.offsetX);
        dest.writeFloat(this.offsetY);
    }

    public TextOverlay(Parcel parcel) {
        this.text = parcel.readString();
        this.offsetX = parcel.readFloat();
        this.offsetY = parcel.readFloat();
    }
}
