/*
 * Single-argument callback with three behaviours chosen by mode, all sharing one ObjectRef and one
 * TextView. Mode 0 appends picked image paths to an ImagePickAdapter up to its limit, and mode 1
 * removes one path; both then refresh the count view through PageBinder.applyCount. Any other mode
 * stores a list of at most 8 values in the holder itself and hands it to PageBinder.setTagSummary.
 * In modes 0 and 1 the holder must already hold the adapter, otherwise an uninitialized-property
 * exception is thrown.
 */
package app.moment;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class ImagePathsUpdater extends Lambda implements Function1 {
    public final int mode;
    public final ObjectRef imageAdapterHolder;
    public final TextView countView;

    public ImagePathsUpdater(ObjectRef objectRef, TextView textView, int i) {
        super(1);
        this.mode = i;
        this.imageAdapterHolder = objectRef;
        this.countView = textView;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        TextView textView = this.countView;
        ObjectRef objectRef = this.imageAdapterHolder;
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "paths");
                Object adapterElement = objectRef.element;
                if (adapterElement == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
                    throw null;
                }
                ImagePickAdapter imagePickAdapter = (ImagePickAdapter) adapterElement;
                ArrayList arrayList = imagePickAdapter.paths;
                int size = arrayList.size();
                // Only add as many paths as still fit under the adapter's limit
                int i = imagePickAdapter.itemLimit - size;
                if (i > 0) {
                    arrayList.addAll((Collection) CollectionsKt.take((Iterable) list, i));
                    imagePickAdapter.notifyDataSetChanged();
                }
                Set tagSet = PageBinder.pageSerials;
                Object countElement = objectRef.element;
                if (countElement == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
                    throw null;
                }
                // The count shown is the adapter's path total after the add, so it is refreshed
                // even when no path fitted.
                PageBinder.applyCount(textView, CollectionsKt.toList(((ImagePickAdapter) countElement).paths).size());
                return unit;
            case 1:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "path");
                Object removeElement = objectRef.element;
                if (removeElement == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
                    throw null;
                }
                ImagePickAdapter imagePickAdapter2 = (ImagePickAdapter) removeElement;
                // Kotlin's minus on an element removes only its first equal occurrence; a path
                // that is not present leaves the list as it was. setPaths then receives a new list
                // rather than the edited original.
                imagePickAdapter2.setPaths(CollectionsKt.minus((Iterable) CollectionsKt.toList(imagePickAdapter2.paths), str));
                Set tagSet2 = PageBinder.pageSerials;
                Object countElement2 = objectRef.element;
                if (countElement2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
                    throw null;
                }
                PageBinder.applyCount(textView, CollectionsKt.toList(((ImagePickAdapter) countElement2).paths).size());
                return unit;
            default:
                List list4 = (List) obj;
                Intrinsics.checkNotNullParameter(list4, "value");
                // Overwrites the holder with the first 8 values at most: 10 values become 8, and
                // shorter lists are kept whole.
                objectRef.element = CollectionsKt.take((Iterable) list4, 8);
                PageBinder.setTagSummary(textView, objectRef);
                return unit;
        }
    }
}
