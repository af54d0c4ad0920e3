/*
 * Rebuilds many unrelated saved-state and holder classes from a Parcel through one
 * Parcelable.ClassLoaderCreator, using the integer passed at construction to pick the class.
 * createFromParcel with a loader, createFromParcel without one, and newArray each switch on that
 * integer, so all three must keep the same number-to-class mapping or unparcelled objects and
 * their arrays will disagree. The one-argument overload does the same work but hands a null class
 * loader to every constructor and nested read.
 */
package app.ui.support;

import app.textfield.DensityHolder;

import imagepick.PickImageViewHolder;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.g1_2;
import androidx.fragment.app.H_2;
import androidx.recyclerview.widget.v0;

import job.ApplyEntryJob;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Chosen once by whoever builds the creator, for example SideSheetSavedState.CREATOR passes 0;
     * values 0 to 12 have their own branch and every other value, negative ones included, reaches
     * the default branch.
     */
    public final int type;

    public SavedStateCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0: return new SideSheetSavedState(parcel, classLoader);
            case 1: return new album.AlbumSavedState(parcel, classLoader);
            case 2: return new DensityHolder(parcel, classLoader);
            case 3: {
                // The constructor reads its own part first, then two ints and a nested Parcelable
                // follow in exactly that order, so the writer must append them in the same order
                // after the constructor's fields.
                PickImageViewHolder holder = new PickImageViewHolder(parcel, classLoader);
                holder.firstIndex = parcel.readInt();
                holder.secondIndex = parcel.readInt();
                holder.childState = parcel.readParcelable(classLoader);
                return holder;
            }
            case 4: return new coupon.CouponSavedState(parcel, classLoader);
            case 5: return new g1_2(parcel, classLoader);
            case 6: return new H_2(parcel, classLoader);
            case 7: return new v0(parcel, classLoader);
            case 8: return new com.google.android.material.bottomsheet.c_2(parcel, classLoader);
            case 9:
                // The nested parcelable slot is read even though its value is discarded, which
                // keeps the read position right; a non-null value throws, otherwise the shared
                // EMPTY instance is returned instead of a new object.
                if (parcel.readParcelable(classLoader) != null) throw new IllegalStateException("superState must be null");
                return savedstate.SavedStateBase.EMPTY;
            case 10: return new viewstate.WidgetSavedState(parcel, classLoader);
            case 11: return new v4.LayoutSavedState(parcel, classLoader);
            case 12: return new v4.ItemSavedState(parcel, classLoader);
            // Any type not listed above, such as 13 or -1, builds an ApplyEntryJob.
            default: return new ApplyEntryJob(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Allocates an array of length i whose element class matches what createFromParcel returns
        // for the same type; type 9 gets a SavedStateBase array to hold EMPTY.
        switch (this.type) {
            case 0: return new SideSheetSavedState[i];
            case 1: return new album.AlbumSavedState[i];
            case 2: return new DensityHolder[i];
            case 3: return new PickImageViewHolder[i];
            case 4: return new coupon.CouponSavedState[i];
            case 5: return new g1_2[i];
            case 6: return new H_2[i];
            case 7: return new v0[i];
            case 8: return new com.google.android.material.bottomsheet.c_2[i];
            case 9: return new savedstate.SavedStateBase[i];
            case 10: return new viewstate.WidgetSavedState[i];
            case 11: return new v4.LayoutSavedState[i];
            case 12: return new v4.ItemSavedState[i];
            default: return new ApplyEntryJob[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: return new SideSheetSavedState(parcel, (ClassLoader)null);
            case 1: return new album.AlbumSavedState(parcel, (ClassLoader)null);
            case 2: return new DensityHolder(parcel, (ClassLoader)null);
            case 3: {
                PickImageViewHolder holder = new PickImageViewHolder(parcel, (ClassLoader)null);
                holder.firstIndex = parcel.readInt();
                holder.secondIndex = parcel.readInt();
                holder.childState = parcel.readParcelable((ClassLoader)null);
                return holder;
            }
            case 4: return new coupon.CouponSavedState(parcel, (ClassLoader)null);
            case 5: return new g1_2(parcel, (ClassLoader)null);
            case 6: return new H_2(parcel, (ClassLoader)null);
            case 7: return new v0(parcel, (ClassLoader)null);
            case 8: return new com.google.android.material.bottomsheet.c_2(parcel, (ClassLoader)null);
            case 9:
                if (parcel.readParcelable((ClassLoader)null) != null) throw new IllegalStateException("superState must be null");
                return savedstate.SavedStateBase.EMPTY;
            case 10: return new viewstate.WidgetSavedState(parcel, (ClassLoader)null);
            case 11: return new v4.LayoutSavedState(parcel, (ClassLoader)null);
            case 12: return new v4.ItemSavedState(parcel, (ClassLoader)null);
            default: return new ApplyEntryJob(parcel, (ClassLoader)null);
        }
    }
}
